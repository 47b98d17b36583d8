/*
 * Renders HomeItem entries as icon-and-label tiles in a RecyclerView and sends the tapped
 * HomeItem, not its index, to a Response click listener. Each holder records its bound position so
 * its click handler can look the item up in the list when tapped.
 */
package app.textbooks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;

import java.util.List;

import maharashtra.state.board.textbooks.R;
import model.HomeItem;

public class SolutionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<HomeItem> items;
    /**
     * Must be non-null, because onClick calls it without a check.
     */
    private final Response.OnClickListener<HomeItem> listener;

    public SolutionAdapter(List<HomeItem> items, Response.OnClickListener<HomeItem> listener) {
        this.items = items;
        this.listener = listener;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SolutionViewHolder) {
            SolutionViewHolder viewHolder = (SolutionViewHolder) holder;
            viewHolder.position = position;
            // getIconRes must return a drawable resource id, since it goes straight to
            // setImageResource.
            HomeItem item = items.get(position);
            viewHolder.labelView.setText(item.getLabel());
            viewHolder.iconView.setImageResource(item.getIconRes());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View list = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.slot_solution, parent, false);
        return new SolutionViewHolder(list);
    }

    class SolutionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        int position;
        ImageView iconView;
        TextView labelView;

        public SolutionViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_home_category);
            labelView = itemView.findViewById(R.id.tv_home_category);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The item is fetched at click time using the position stored at bind, so the listener
            // gets the list's current entry at that index.
            listener.onItemClicked(view, items.get(position));
        }
    }
}
