/*
 * A plain RecyclerView adapter that shows MainBean entries as grid items with a title and a local
 * image resource. Tapping an item opens ContentActivity with that entry's id as
 * "board_category_id". Each ViewHolder stores its bound position, which its click handler uses as
 * the list index. Unlike BoardsAdapter, it has no ad rows and makes no network check before
 * opening.
 */
package letest.ncertbooks.result.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import letest.ncertbooks.result.ContentActivity;
import letest.ncertbooks.result.model.MainBean;

import maharashtra.state.board.textbooks.R;

public class MainAdapter extends RecyclerView.Adapter<MainAdapter.ViewHolder> {
    private Context mContext;

    private ArrayList<MainBean> arrayList;

    @Override
    public int getItemCount() {
        // The item count comes straight from the list, so the list must be non-null when
        // RecyclerView asks for it.
        return arrayList.size();
    }

    public MainAdapter(Context context, ArrayList<MainBean> arrayList) {
        mContext = context;
        this.arrayList = arrayList;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,
                                 final int position) {
        // Saved so that the holder's onClick can find the entry it currently shows.
        holder.position = position;
        holder.title.setText(arrayList.get(position)
                .getTitle());
        holder.mainImage.setImageResource(arrayList.get(position)
                .getImgRes());
        // Even positions get 5 pixels of right padding and odd positions get none; for example,
        // position 4 gets 5 and position 5 gets 0.
        if (position % 2 == 0) {
            holder.llBoardMainBox.setPadding(
                    0,
                    0,
                    5,
                    0
            );
        } else {
            // Padding is reset explicitly because a holder last bound at an even position can be
            // recycled for an odd one.
            holder.llBoardMainBox.setPadding(
                    0,
                    0,
                    0,
                    0
            );
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup,
                                         int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(
                        R.layout.item_grid_result,
                        viewGroup,
                        false
                );
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView title;
        ImageView mainImage;
        LinearLayout llBoardMainBox;
        /**
         * Overwritten on every bind, and read by onClick as the index into arrayList.
         */
        int position;

        public ViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.item_cat_tv);
            mainImage = (ImageView) v.findViewById(R.id.item_cat_iv);
            llBoardMainBox = (LinearLayout) v.findViewById(R.id.llBoardMainBox);
            v.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(
                    mContext,
                    ContentActivity.class
            );
            // Same extra key that ContentActivity reads; the entry's id becomes the category that
            // screen fetches.
            intent.putExtra(
                    "board_category_id",
                    arrayList.get(position)
                            .getId()
            );
            mContext.startActivity(intent);
        }

    }

}
