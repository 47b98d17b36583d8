/*
 * Binds a list of CategoryItem rows into RecyclerView cards. Each card shows a title over a
 * background color parsed from the item, plus either a drawable icon or an icon text.
 * onCreateViewHolder inflates the row layout, and onBindViewHolder fills it and records the
 * position in the holder. The holder's click handler then passes that stored position to the
 * CategoryClickListener. The list is held by reference, so changes to it show only after the
 * caller notifies the adapter.
 */
package app.textbooks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import maharashtra.state.board.textbooks.R;
import model.CategoryItem;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    /**
     * Receives the adapter position of a tapped category row; the listener may be null, in which
     * case taps are ignored.
     */
    public interface CategoryClickListener {
        void onCategoryClicked(int position);
    }

    private ArrayList<CategoryItem> items;
    private Context context;
    private CategoryClickListener clickListener;

    /**
     * The list is kept as given, not copied, so getItemCount and binding always read its current
     * contents.
     */
    public CategoryAdapter(Context context, CategoryClickListener clickListener, ArrayList<CategoryItem> items) {
        this.context = context;
        this.items = items;
        this.clickListener = clickListener;
    }

    /**
     * On API 21 and above the theme-aware Resources overload is used; below that, ContextCompat
     * resolves the drawable, so drawableId must be a valid drawable resource id on both paths.
     */
    private Drawable getCategoryDrawable(int drawableId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return context.getResources().getDrawable(drawableId, context.getTheme());
        } else {
            return ContextCompat.getDrawable(context, drawableId);
        }
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Stored for the click handler; the value stays as captured here until the holder is bound
        // again.
        holder.position = position;
        // getColorCode must be a string Color.parseColor accepts, such as "#RRGGBB"; anything else
        // throws IllegalArgumentException and the bind fails.
        holder.container.setBackgroundColor(Color.parseColor(items.get(position).getColorCode()));
        holder.nameText.setText(items.get(position).getTitle());
        // Exactly one of the two icon views is shown per row, and both visibilities are set each
        // time because a recycled holder keeps whatever the previous item left.
        if (!items.get(position).isDrawableIcon()) {
            holder.iconView.setVisibility(View.GONE);
            holder.iconText.setVisibility(View.VISIBLE);
            holder.iconText.setText(items.get(position).getIconText());
        } else {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconText.setVisibility(View.GONE);
            // The item's id is used as the drawable resource id, so items flagged as drawable
            // icons must carry a resource id in that field.
            holder.iconView.setImageDrawable(getCategoryDrawable(items.get(position).getId()));
        }
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ncert_main_news_category_child, parent, false);
        return new CategoryViewHolder(listItem);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public int position;
        private TextView nameText;
        private ImageView iconView;
        private TextView iconText;
        private LinearLayout container;
        public CategoryViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_ncert_news_cat);
            iconView = itemView.findViewById(R.id.iv_ncert_news_cat);
            iconText = itemView.findViewById(R.id.tv_ncert_icon_cat);
            container = itemView.findViewById(R.id.ll_update_categories);
            // The whole row is the click target, and onClick forwards the position stored at bind
            // time.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                clickListener.onCategoryClicked(position);
            }
        }
    }
}
