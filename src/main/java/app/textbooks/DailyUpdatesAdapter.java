/*
 * Lists DailyUpdate articles in a RecyclerView based on NativeAdsListAdapter. It receives the same
 * item list and calls onAbstractCreateViewHolder and onAbstractBindViewHolder for article rows.
 * Each bound row shows the title, date, an optional view count, a bookmark icon and an image
 * loaded with Picasso from an upload path derived from the stored base URL. Row actions open
 * DailyUpdateFullDesActivity, toggle the bookmark through the database helper and replace the list
 * entry, ask before deleting, or share through DynamicUrlCreator. List edits happen in place and
 * are followed by notifyDataSetChanged.
 */
package app.textbooks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.AdsResponseListener;
import com.midanix.adapter.NativeAdsListAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.database.NcertDatabaseHelper;
import letest.ncertbooks.MyApplication;
import letest.ncertbooks.activity.DailyUpdateFullDesActivity;
import letest.ncertbooks.utils.DynamicUrlCreator;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.pref.AppPreferences;

import maharashtra.state.board.textbooks.R;
import model.DailyUpdate;

public class DailyUpdatesAdapter extends NativeAdsListAdapter {

    /**
     * Invoked from the AdsResponseListener given to the parent whenever it reports an ad event; it
     * may be null.
     */
    public interface UpdateClickListener {
        void onChanged();
    }

    /**
     * Invoked while binding any item whose id is below lastReadId.
     */
    public interface LoadMoreListener {
        void onNewUpdate();
    }

    private final DynamicUrlCreator urlCreator;
    private ArrayList<DailyUpdate> items;
    private Activity activity;
    private final UpdateClickListener changeListener;
    private int layoutRes;
    private LoadMoreListener pageListener;
    /**
     * Both flags are read once from SupportUtil in the constructor.
     */
    private final boolean statsEnabled;
    private final boolean stateBoardDesign;
    /**
     * Starts at 0 and is compared against each bound item's id in onAbstractBindViewHolder.
     */
    private int lastReadId = 0;

    public DailyUpdatesAdapter(Activity activity, ArrayList<DailyUpdate> items, int layoutRes, UpdateClickListener changeListener, LoadMoreListener pageListener) {
        // The ad layout and an ads callback go to the parent. The callback captures the
        // constructor parameter changeListener, so it does not depend on the field assigned below.
        super(activity, items, R.layout.native_pager_ad_app_install, new AdsResponseListener() {
            @Override
            public void onAdEvent() {
                if (changeListener != null) {
                    changeListener.onChanged();
                }
            }
        });
        this.changeListener = changeListener;
        this.pageListener = pageListener;
        this.items = items;
        this.layoutRes = layoutRes;
        this.activity = activity;
        this.statsEnabled = SupportUtil.isEnableStatsInCurrentFlavour(activity);
        urlCreator = new DynamicUrlCreator(activity);
        stateBoardDesign = SupportUtil.isStateBoardResultDesign(activity);
    }

    /**
     * The position is the one captured when the delete icon was bound, so it refers to the list as
     * it was at that bind.
     */
    private void confirmDelete(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Are you Sure");
        builder.setMessage("Do you to want delete it ?");
        // Add the buttons
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                final NcertDatabaseHelper databaseHelper = MyApplication.getInstance().getRepository();
                databaseHelper.runInTransaction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        // The entry is removed and the adapter refreshed only when the helper
                        // reports success; a false result leaves the list unchanged.
                        if (databaseHelper.deleteNotificationByItem(items.get(position).getId())) {
                            items.remove(position);
                            // Runs inside the callable passed to runInTransaction, so the list edit
                            // and refresh happen on whatever thread that helper uses.
                            notifyDataSetChanged();
                        }
                        return null;
                    }
                });
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DailyUpdateViewHolder) {
            DailyUpdateViewHolder viewHolder = (DailyUpdateViewHolder) holder;
            // Stored for the share handler in the holder; the click listeners set below capture
            // position directly instead.
            viewHolder.position = position;

            viewHolder.titleView.setText(items.get(position).getTitle());
            viewHolder.dateView.setText(items.get(position).getUpdatedAt());

            // The view-count line shows only when the flavour enables stats and the count is
            // positive, so a count of 0 hides it.
            if (statsEnabled && items.get(position).getViewCount() > 0) {
                // The formatted count fills the argument of the views string resource.
                viewHolder.viewCountView.setText(activity.getString(R.string.views, items.get(position).getViewCountFormatted()));
                viewHolder.viewCountContainer.setVisibility(View.VISIBLE);
            } else {
                viewHolder.viewCountContainer.setVisibility(View.GONE);
            }

            int drawableId;
            // The two designs use different drawables; in both, state 1 means bookmarked and any
            // other value shows the empty icon.
            if (stateBoardDesign) {
                drawableId = (items.get(position).getBookmarkState() == 1) ?
                        R.drawable.ic_bookmark_fill : R.drawable.ic_bookmark_non_fill;
            } else {
                drawableId = (items.get(position).getBookmarkState() == 1) ?
                        R.drawable.bookmark_fill : R.drawable.bookmark_non_fill;
            }
            viewHolder.bookmarkIcon.setImageResource(drawableId);

            // A base URL ending in "api/v7/" becomes the same base ending in "uploads/images/",
            // and the item's image name is appended to that.
            String uploadUrl = AppPreferences.getBaseUrl(MyApplication.getInstance())
                    .replace("api/v7/", "") + "uploads/images/";
            String imageUrl = uploadUrl + items.get(position).getImage();

            // The same placeholder resource is passed to both placeholder and error, so a loading
            // image and a failed load look the same.
            Picasso.get()
                    .load(imageUrl)
                    .placeholder(R.drawable.test_img)
                    .error(R.drawable.test_img)
                    .into(viewHolder.imageView);

            // When clicked, open the corresponding article
            viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen gets the item id under "id" and its category id under
                    // "cat_id", both read from the list at click time.
                    Intent intent = new Intent(activity, DailyUpdateFullDesActivity.class);
                    intent.putExtra("id", items.get(position).getId());
                    intent.putExtra("cat_id", items.get(position).getCategoryId());
                    activity.startActivity(intent);
                }
            });

            // When clicked on bookmark icon, toggle the bookmark and update the icon
            viewHolder.bookmarkIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only state 1 counts as bookmarked, so the new state is always 0 or 1: 1
                    // becomes 0, while 0 or any other value becomes 1.
                    int bookmarkState = items.get(position).getBookmarkState();
                    final boolean isBookmarked = (bookmarkState == 1);
                    final int newBookmarkState = isBookmarked ? 0 : 1;

                    final NcertDatabaseHelper databaseHelper = MyApplication.getInstance().getRepository();
                    // The database write is queued through runInTransaction while the list is
                    // updated right away, so the icon can change before the write finishes.
                    databaseHelper.runInTransaction(new Callable<Void>() {
                        @Override
                        public Void call() {
                            // The id is read from the list inside the callable, when the
                            // transaction runs.
                            databaseHelper.setDailyUpdateFavorite(newBookmarkState, items.get(position).getId());
                            return null;
                        }
                    });
                    // The replacement item carries the old one's fields, view count included,
                    // with the new bookmark state.
                    DailyUpdate item = new DailyUpdate();
                    item.setId(items.get(position).getId());
                    item.setCategoryId(items.get(position).getCategoryId());
                    item.setBookmarkState(newBookmarkState);
                    item.setTitle(items.get(position).getTitle());
                    item.setDescription(items.get(position).getDescription());
                    item.setUpdatedAt(items.get(position).getUpdatedAt());
                    item.setImage(items.get(position).getImage());
                    item.setViewCount(items.get(position).getViewCount());
                    item.setViewCountFormatted(items.get(position).getViewCountFormatted());
                    // Removing and re-adding at the same index swaps in the new object while
                    // keeping the list's order and size, and notifyDataSetChanged then rebinds the
                    // rows to redraw the icon.
                    items.remove(position);
                    items.add(position, item);
                    notifyDataSetChanged();
                }
            });

            // When clicked on delete icon, show a dialog to confirm
            viewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // confirmDelete receives the position captured at this bind.
                    confirmDelete(position);
                }
            });

            // The listener is called on every bind of such an item, so rebinding the same row
            // calls it again.
            if (lastReadId > items.get(position).getId()) {
                if (pageListener != null) {
                    pageListener.onNewUpdate();
                }
            }
        }
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        // Every article row uses the constructor's layoutRes, which must contain all the ids
        // DailyUpdateViewHolder looks up.
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutRes, parent, false);
        return new DailyUpdateViewHolder(view);
    }

    public class DailyUpdateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public int position;
        private TextView titleView;
        private TextView categoryView;
        private TextView dateView;
        private ImageView imageView;
        private ImageView bookmarkIcon;
        private ImageView shareIcon;
        private ImageView deleteIcon;
        private TextView viewCountView;
        private final View viewCountContainer;
        private CardView cardView;

        public DailyUpdateViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_update_title);
            dateView = itemView.findViewById(R.id.tv_update_category);
            categoryView = itemView.findViewById(R.id.tv_update_date);
            imageView = itemView.findViewById(R.id.iv_update_image);
            bookmarkIcon = itemView.findViewById(R.id.iv_update_bookmark);
            shareIcon = itemView.findViewById(R.id.iv_update_share);
            // Both share views are routed to this holder's onClick, which tells them apart by view
            // id, while the bookmark, delete and card listeners are set on each bind instead.
            itemView.findViewById(R.id.iv_update_share_whatsapp).setOnClickListener(this);
            itemView.findViewById(R.id.iv_update_share).setOnClickListener(this);
            deleteIcon = itemView.findViewById(R.id.iv_update_delete);
            viewCountContainer = itemView.findViewById(R.id.ll_view_count);
            viewCountView = itemView.findViewById(R.id.tv_view_count);
            cardView = itemView.findViewById(R.id.cardview1);
        }

        @Override
        public void onClick(View view) {
            // Returns without sharing when the stored position is past the end of the list, for
            // example after rows were removed, or when the entry is null.
            if (items == null || position >= items.size()) {
                return;
            }
            final DailyUpdate update = items.get(position);
            if (update == null) {
                return;
            }
            // Both cases pass the item id, the category id and the title as plain text via
            // Html.fromHtml, and differ only in the final boolean.
            switch (view.getId()) {
                case R.id.iv_update_share_whatsapp:
                    urlCreator.shareUpdatesArticleV1(activity, update.getId(),
                            update.getCategoryId(), Html.fromHtml(update.getTitle()).toString(), true);
                    break;
                case R.id.iv_update_share:
                    urlCreator.shareUpdatesArticleV1(activity, update.getId(),
                            update.getCategoryId(), Html.fromHtml(update.getTitle()).toString(), false);
                    break;
            }

        }
    }
}
