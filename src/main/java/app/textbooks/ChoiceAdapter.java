/*
 * Supplies a RecyclerView with one clickable row per entry in the items list, each reading "Make
 * it N" with the ordinal suffix of N shown as a subscript. The row text comes from the adapter
 * position alone, and the list contents are used only for its size. Binding records the position
 * in the holder, and a row click reports that position to the OnChoiceListener with isChoice
 * false.
 */
package app.textbooks;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import maharashtra.state.board.textbooks.R;

public class ChoiceAdapter extends RecyclerView.Adapter<ChoiceAdapter.ChoiceViewHolder> {

    private ArrayList<Integer> items;
    private Context context;
    private OnChoiceListener listener;

    public ChoiceAdapter(Context context, ArrayList<Integer> items, OnChoiceListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ChoiceViewHolder holder, int position) {
        // Builds markup like "Make it 3<sub>rd</sub>" for position 2: the place with its ordinal
        // suffix alone in the subscript.
        int place = position + 1;
        // Places ending in 11 to 19 within any hundred take "th" (12: 12 % 100 / 10 is 1);
        // otherwise the last digit picks the suffix, so 22 gives "nd" and 101 gives "st".
        String suffix = place % 100 / 10 == 1 ? "th" : place % 10 == 1 ? "st" : place % 10 == 2 ? "nd" : place % 10 == 3 ? "rd" : "th";
        String choice = "Make it " + place + "<sub>" + suffix + "</sub>";
        holder.tvChoice.setText(Html.fromHtml(choice));
        // The holder keeps this position so its click handler can report it, and it is rewritten
        // on every bind because holders are recycled across rows.
        holder.position = position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ChoiceAdapter.ChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.choice_list_textbooks_adapter, parent, false);
        return new ChoiceAdapter.ChoiceViewHolder(view, listener);
    }

    public interface OnChoiceListener {
        void onItemAction(int position, boolean isChoice);
    }

    public class ChoiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        int position;
        OnChoiceListener listener;

        private TextView tvChoice ;

        public ChoiceViewHolder(View view, OnChoiceListener listener) {
            super(view);

            this.listener = listener;
            this.tvChoice = view.findViewById(R.id.tv_choice);

            view.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            listener.onItemAction(position, false);
        }
    }

}
