/*
 * Lists textbook categories as cards, each showing a HomeItem2's title, icon and background, and
 * turns clicks into navigation. Binding stores the row position in the holder, and the holder, as
 * an inner class, reads the adapter's items and context when it is clicked. A click on the move
 * icon goes to the OnItemActionListener with isChoice true. A click anywhere else on the row or
 * card starts BooksActivity or ClassesActivity with extras drawn from the clicked item, and the
 * item's language id decides which activity runs and which extras it gets.
 */
package app.textbooks;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import letest.ncertbooks.BooksActivity;
import letest.ncertbooks.ClassesActivity;
import letest.ncertbooks.utils.AppConstant;
import letest.ncertbooks.utils.Constants;

import maharashtra.state.board.textbooks.R;

import model.HomeItem2;

public class TextbookAdapter extends RecyclerView.Adapter<TextbookAdapter.TextbookViewHolder> {

    private Context context;
    private ArrayList<HomeItem2> items;
    private OnItemActionListener listener;

    public TextbookAdapter(Context context, ArrayList<HomeItem2> items, OnItemActionListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    public class TextbookViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        int position;
        OnItemActionListener listener;

        private TextView tvTextbookName;
        private ImageView ivTextbook, ivMove;
        private RelativeLayout rlTextbookList;
        private CardView cardView;

        public TextbookViewHolder(View view, OnItemActionListener listener) {
            super(view);

            this.listener = listener;
            this.tvTextbookName = view.findViewById(R.id.tv_publisher_name);
            this.ivTextbook = view.findViewById(R.id.iv_publisher);
            this.ivMove = view.findViewById(R.id.iv_position_move);
            this.rlTextbookList = view.findViewById(R.id.rl_textbooks_list);
            this.cardView = view.findViewById(R.id.cardview1);

            // All three views share this one handler, which tells them apart by view id; only the
            // move icon has its own branch, so the root view and the card behave the same.
            view.setOnClickListener(this);
            ivMove.setOnClickListener(this);
            cardView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            if (view.getId() == R.id.iv_position_move)
                listener.onItemAction(position, true);

            else if (items.get(position).getLangId() == Constants.miscellaneousId) {
                // An item whose language id is miscellaneousId opens the fixed Miscellaneous
                // subject in BooksActivity instead of a class list.
                Intent booksIntent = new Intent(context, BooksActivity.class);
                // The subject id is the fixed AppConstant.MISCELLANEOUSID rather than a value from
                // the item, so such items differ here only in the title passed as tag_download.
                booksIntent.putExtra("subjectId", AppConstant.MISCELLANEOUSID);
                booksIntent.putExtra("subjectName", "Miscellaneous");
                booksIntent.putExtra("miscellaneous", true);
                booksIntent.putExtra("isShowRecentDownloaded", false);
                booksIntent.putExtra("tag_download", items.get(position).getTitle());
                context.startActivity(booksIntent);
            } else {
                Intent classesIntent = new Intent(context, ClassesActivity.class);
                classesIntent.putExtra("booktype", "TextBooks");
                classesIntent.putExtra("langids", items.get(position).getLangId());
                classesIntent.putExtra("tabs_show", items.get(position).getTabsShow());
                classesIntent.putExtra("tag_download", items.get(position).getTitle());
                classesIntent.putExtra("title", items.get(position).getTitle());
                // The dynamic-class flag is worked out from the language id by
                // Constants.isDataDynamicClass, so the class screen receives it already decided.
                classesIntent.putExtra("is_data_dynamic_class", Constants.isDataDynamicClass(items.get(position).getLangId()));

                // Language id PREVIOUS_YEAR_PAPER_MAHARASHTRA also marks the class screen as type
                // 15 with the pyp flag and translater_host host type.
                if (items.get(position).getLangId() == Constants.PREVIOUS_YEAR_PAPER_MAHARASHTRA) {
                    classesIntent.putExtra("type", 15);
                    classesIntent.putExtra("is_pyp_type", true);
                    classesIntent.putExtra("host_type", "translater_host");
                }
                context.startActivity(classesIntent);
            }
        }
    }

    @Override
    public TextbookAdapter.TextbookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.publisher_list_textbooks, parent, false);
        return new TextbookAdapter.TextbookViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(TextbookAdapter.TextbookViewHolder holder, int position) {
        holder.tvTextbookName.setText(items.get(position).getTitle());
        holder.ivTextbook.setImageResource(items.get(position).getImageResId());

        // The cast requires each item's background resource to load as a GradientDrawable, such as
        // a shape drawable; any other drawable type throws ClassCastException while binding.
        GradientDrawable drawable = (GradientDrawable) context.getResources().getDrawable(items.get(position).getBackgroundResId());
        holder.rlTextbookList.setBackground(drawable);

        // onClick reads items at this stored position, so it must be set on every bind to match
        // the row currently shown.
        holder.position = position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // notified when the move control of an item is clicked
    public interface OnItemActionListener {
        /**
         * This adapter calls it with isChoice true only from the move icon, while ChoiceAdapter's
         * listener has the same signature and receives false.
         */
        void onItemAction(int position, boolean isChoice);
    }
}
