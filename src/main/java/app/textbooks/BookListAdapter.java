/*
 * Binds book rows for a RecyclerView list that also carries native ads through its superclass, and
 * filters those rows by title. The list passed in as items is the one shown on screen. setAllItems
 * keeps a separate copy, which SearchFilter searches before writing the result back into items, so
 * setAllItems must be called before any filtering. Each bind chooses the card colour, the download
 * or delete icon and the viewer buttons from the item's downloaded flag, the mode, the offline
 * flag and three design flags read once in the constructor. Clicks open a PDF through openPdf or
 * an info screen through openDescription, or are passed to the item, delete and result listeners.
 */
package app.textbooks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.AdsResponseListener;
import com.midanix.adapter.NativeAdsListAdapter;
import com.helper.callback.Response;
import com.helper.util.BaseUtil;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import letest.ncertbooks.ImportantInfoDesActivity;
import letest.ncertbooks.MyApplication;
import letest.ncertbooks.utils.AppConstant;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.pref.AppPreferences;

import maharashtra.state.board.textbooks.R;

import model.BookItem;

public class BookListAdapter extends NativeAdsListAdapter {
    /**
     * Palette for the circle behind each row's short name; a random entry is used on every bind
     * unless the board-result design forces the primary colour.
     */
    private final String[] colors = new String[]{"#13c4a5", "#10a4b8", "#8a63b3", "#3b5295", "#fdbd57", "#f6624e", "#e7486b", "#9c4274"};
    /**
     * The displayed list, also handed to the superclass; publishResults clears and refills this
     * same instance instead of replacing it.
     */
    private final ArrayList<BookItem> items;
    private final Activity activity;
    private final ItemClickListener clickListener;
    private final String subject;
    /**
     * Compared only with AppConstant.BOOKSACTIVITY; in that mode rows get the viewer buttons and,
     * in some designs, the download or delete icon.
     */
    private final int mode;
    /**
     * Unfiltered copy searched by SearchFilter; it starts empty, so filtering before setAllItems
     * leaves the displayed list empty for any query.
     */
    private final ArrayList<BookItem> allItems;
    private final SearchFilter searchFilter = new SearchFilter();
    /**
     * Read at bind time to hide the viewer buttons and the delete icon, and read again at click
     * time by the row background listener.
     */
    boolean offlineMode = false;
    /**
     * Lower-cased, space-separated keywords used only for highlighting; the filter itself works
     * from the constraint it is given.
     */
    private String searchQuery = "";
    private String title;
    private boolean selfStudy;
    /**
     * Receives onSuccess(true) after each viewer-button or row-background click, once the PDF or
     * description has been requested.
     */
    private Response.Status<Boolean> resultCallback;
    private final boolean boardResultDesign;
    private final boolean statsEnabled;
    private DeleteListener deleteListener;

    public BookListAdapter(Activity activity,
                           ArrayList<BookItem> items,
                           int mode,
                           ItemClickListener clickListener,
                           String title,
                           String subject) {

        // Delegates to the full constructor with no ads listener.
        this(activity, items, mode, clickListener, title, subject, null);
    }

    public BookListAdapter(Activity activity,
                           ArrayList<BookItem> items,
                           int mode,
                           ItemClickListener clickListener,
                           String title,
                           String subject,
                           AdsResponseListener adsResponseListener) {
        // The same items list goes to the superclass, so the adapter and its superclass work on
        // one instance.
        super(activity, items, R.layout.ads_native_unified_card, adsResponseListener);
        this.items = items;
        this.allItems = new ArrayList<>();
        this.activity = activity;
        this.mode = mode;
        this.subject = subject;
        this.clickListener = clickListener;
        this.title = title;
        // The three design flags are read once here and cannot change for the life of this
        // adapter.
        this.selfStudy = SupportUtil.isSelfStudyDesign(activity);
        this.boardResultDesign = SupportUtil.isStateBoardResultDesign(activity);
        this.statsEnabled = SupportUtil.isEnableStatsInCurrentFlavour(activity);
    }

    private int randomColorIndex() {
        // Returns any index of the palette.
        return new Random().nextInt(colors.length);
    }

    /**
     * Colours each search keyword found in the title, but only its first occurrence, because
     * indexOf returns the first match. Offsets come from the lower-cased copy and are applied to
     * the text already in nameText. Example: the query "sci bo" on the title "Science Book" gives
     * spans 0 to 3 and 8 to 10.
     */
    private void highlightMatches(BookViewHolder holder, String text) {
        try {
            text = text.toLowerCase(Locale.getDefault());
            Spannable sText = Spannable.Factory.getInstance().newSpannable(holder.nameText.getText());

            for (String keyword : searchQuery.split(" ")) {
                if (text.contains(keyword)) {
                    int startIndex = text.indexOf(keyword);
                    int endIndex = startIndex + keyword.length();
                    sText.setSpan(new ForegroundColorSpan(Color.parseColor("#E8970F")), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.nameText.setText(sText, TextView.BufferType.SPANNABLE);
                }
            }
        } catch (Exception e) {
            // Any exception raised while setting spans is printed and swallowed, so the row still
            // shows its plain title.
            e.printStackTrace();
        }
    }

    /**
     * Opens the info screen for the item at the given index, passing its description, title and id
     * as extras.
     */
    private void openDescription(int book) {
        // The index is captured at bind time, and the filter may have cleared and refilled the
        // list since then, so an out-of-range index or a null activity returns quietly.
        if (!(activity != null && items != null && items.size() > book)) return;

        Intent intent = new Intent(activity, ImportantInfoDesActivity.class);
        intent.putExtra("des", items.get(book).getDescription());
        intent.putExtra("title", items.get(book).getTitle());
        intent.putExtra("id", items.get(book).getId());
        activity.startActivity(intent);
    }

    private void openPdf(int book, boolean isBasicViewer) {
        if (!(activity != null && items != null && items.size() > book)) return;

        // The pdf field (the stored PDF file name) names the file. Without it, no path can be
        // built, so a toast is shown instead.
        if (!TextUtils.isEmpty(items.get(book).getPdf())) {
            String url;
            // An item's own pdfPath takes precedence over the app's base URL followed by
            // "download-pdf/". Example: an empty pdfPath with id 42 and pdf "a.pdf" gives base +
            // "download-pdf/42/a.pdf".
            if (!TextUtils.isEmpty(items.get(book).getPdfPath()))
                url = items.get(book).getPdfPath();
            else {
                url = AppPreferences.getBaseUrl(MyApplication.getInstance()) + "download-pdf/";
            }

            String path = url + items.get(book).getId() + "/" + items.get(book).getPdf();

            // The viewer flag is the negation of isBasicViewer, so the basic button passes false
            // and the advanced button passes true.
            SupportUtil.openPdfDownloadActivity(activity,
                    items.get(book).getId(),
                    items.get(book).getTitle(),
                    items.get(book).getPdf(),
                    path,
                    subject, false, !isBasicViewer, items.get(book).getViewCount());
        } else {
            BaseUtil.showToastCentre(activity, "No PDF File");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Every caller gets the same single filter instance.
     */
    public Filter getFilter() {
        return searchFilter;
    }

    public void setResultCallback(Response.Status<Boolean> resultCallback) {
        this.resultCallback = resultCallback;
    }

    /**
     * Takes effect at the next bind; the row background listener also rereads it when clicked.
     */
    public void setOfflineMode(boolean offlineMode) {
        this.offlineMode = offlineMode;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Rows that are not BookViewHolder, such as ad rows from the superclass, are left
        // untouched here.
        if (items != null && holder instanceof BookViewHolder) {
            BookViewHolder h = (BookViewHolder) holder;
            // The holder keeps the bind-time index for its own onClick, while the listeners set
            // below capture position directly.
            h.position = position;
            // A null short name leaves the circle with whatever text the reused holder showed
            // before.
            if (items.get(position).getShortName() != null)
                h.circleText.setText(items.get(position).getShortName() + "");
            h.nameText.setText(items.get(position).getTitle());
            highlightMatches(h, items.get(position).getTitle());
            // This calls equalsIgnoreCase on getSubjectName() without a null check. The subject
            // line is hidden for an empty subject and shown again otherwise, as holders are reused.
            if (items.get(position).getSubjectName().equalsIgnoreCase("")) {
                h.titleText.setVisibility(View.GONE);
                h.divider.setVisibility(View.GONE);
            } else {
                h.titleText.setVisibility(View.VISIBLE);
                h.divider.setVisibility(View.VISIBLE);
                h.titleText.setText(items.get(position).getSubjectName() + " . " + items.get(position).getPublisher());
            }

            if (boardResultDesign) {
                // The circle background is cast to GradientDrawable, so every inflated row layout
                // needs a shape drawable there.
                GradientDrawable circleView = (GradientDrawable) h.colorCircle.getBackground();
                circleView.setColor(ContextCompat.getColor(activity, R.color.colorPrimary));
            } else {
                GradientDrawable circleView = (GradientDrawable) h.colorCircle.getBackground();
                // A fresh random palette colour on every bind, so the same row can change colour
                // when it is scrolled back into view.
                circleView.setColor(Color.parseColor(colors[randomColorIndex()]));
            }


            // For a downloaded row the delete icon appears only in BOOKSACTIVITY mode while
            // online, and the delete drawable is set only for the self-study or board-result
            // designs.
            if (items.get(position).isDownloaded()) {
                h.card.setCardBackgroundColor(activity.getResources().getColor(R.color.themeDownloadedList));
                h.deleteIcon.setVisibility(View.GONE);
                if (!offlineMode) {
                    if (mode == AppConstant.BOOKSACTIVITY) {
                        h.deleteIcon.setVisibility(View.VISIBLE);
                        if (selfStudy||boardResultDesign) {
                            h.deleteIcon.setImageResource(R.drawable.ic_books_pdf_delete);
                        }
                    }
                }
            } else {
                h.card.setCardBackgroundColor(activity.getResources().getColor(R.color.themePlaceHolderBackgroundCardColor));
                // For a row not yet downloaded, those two designs in BOOKSACTIVITY mode turn the
                // icon into a download button; clicking it reaches openPdf through
                // BookViewHolder.onClick.
                if ((selfStudy || boardResultDesign) && mode == AppConstant.BOOKSACTIVITY) {
                    h.deleteIcon.setVisibility(View.VISIBLE);
                    h.deleteIcon.setImageResource(R.drawable.ic_books_pdf_download);
                } else {
                    h.deleteIcon.setVisibility(View.GONE);
                }
            }

            // Show view count only when stats are enabled and the item has views.
            if (statsEnabled && items.get(position).getViewCount() > 0) {
                h.viewCountText.setText(activity.getString(R.string.views, items.get(position).getViewCountFormatted()));
                // When the layout has no ll_view_count wrapper, findViewById returned null and the
                // text view alone is shown or hidden instead.
                if (h.viewCountLayout != null) {
                    h.viewCountLayout.setVisibility(View.VISIBLE);
                } else {
                    h.viewCountText.setVisibility(View.VISIBLE);
                }
            } else {
                if (h.viewCountLayout != null) {
                    h.viewCountLayout.setVisibility(View.GONE);
                } else {
                    h.viewCountText.setVisibility(View.GONE);
                }
            }


            // The viewer buttons and the background click path are wired only in BOOKSACTIVITY
            // mode while online.
            if (mode == AppConstant.BOOKSACTIVITY && !offlineMode) {
                h.pdfViewerLayout.setVisibility(View.VISIBLE);
                h.advancedViewerButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openPdf(position, false);
                        if (resultCallback != null)
                            resultCallback.onSuccess(true);
                    }
                });
                h.basicViewerButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openPdf(position, true);
                        if (resultCallback != null)
                            resultCallback.onSuccess(true);
                    }
                });
                h.background.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // offlineMode is checked again at click time, so if it was switched on
                        // after this bind, the background opens the description instead of the
                        // PDF.
                        if (!offlineMode)
                            openPdf(position, false);
                        else
                            openDescription(position);
                        if (resultCallback != null)
                            resultCallback.onSuccess(true);
                    }
                });
            } else {
                h.pdfViewerLayout.setVisibility(View.GONE);
                h.pdfViewerLayout.setVisibility(View.GONE);

            }
        }
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        // Picks the layout from the design flags and the mode, ignoring viewType: self-study uses
        // list_books in BOOKSACTIVITY mode, the board-result design has its own pair of layouts,
        // and every other case uses list_subects.
        if (selfStudy) {
            if (mode == AppConstant.BOOKSACTIVITY)
                return new BookViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_books, parent, false));
            else
                return new BookViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_subects, parent, false));
        } else if (boardResultDesign) {
            if (mode == AppConstant.BOOKSACTIVITY)return new BookViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_books_board_result, parent, false));
            else return new BookViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_subects_board_result, parent, false));
        } else
            return new BookViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_subects, parent, false));
    }

    public void setDeleteListener(DeleteListener listener) {
        deleteListener = listener;
    }

    /**
     * Stores a shallow copy, so clearing items in publishResults cannot empty allItems even when
     * the same list is passed here; the BookItem objects themselves stay shared.
     */
    public void setAllItems(ArrayList<BookItem> bookItems) {
        allItems.clear();
        allItems.addAll((ArrayList<BookItem>) bookItems.clone());
    }

    public void setSearchQuery(String searchQuery) {
        // Lower-cased with the default locale to match highlightMatches; a null argument throws
        // here.
        this.searchQuery = searchQuery.toLowerCase(Locale.getDefault());
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * As android.widget.Filter defines it, performFiltering runs on a worker thread and
     * publishResults runs on the main thread.
     */
    private class SearchFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Titles are matched by lower-cased substring; items with modelId 1 are never matched
            // but are held aside as the header.
            String query = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            int count = allItems.size();
            final ArrayList<BookItem> filteredItems = new ArrayList<>(count);
            BookItem headerItem = null;

            if (!query.equals("")) {
                for (BookItem bookItem : allItems) {
                    if (bookItem.getModelId() != 1) {
                        if (bookItem.getTitle().toLowerCase().contains(query))
                            filteredItems.add(bookItem);
                    } else {
                        headerItem = bookItem;
                    }
                }
                // The header item is always kept, at the second position (or alone when nothing
                // matches).
                if (headerItem != null)
                    filteredItems.add(Math.min(1, filteredItems.size()), headerItem);

                results.values = filteredItems;
                results.count = filteredItems.size();
            } else {
                // An empty query returns allItems itself, not a copy; publishResults only reads
                // from it.
                results.values = allItems;
                results.count = allItems.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // items is cleared and refilled in place, so the list object shared with the
            // superclass stays the same.
            items.clear();
            notifyDataSetChanged();
            if (results.values != null) {
                items.addAll((ArrayList<BookItem>) results.values);
                notifyDataSetChanged();
            }
        }
    }

    public interface DeleteListener {
        void onDeleteClicked(BookItem bookItem);
    }

    public interface ItemClickListener {
        void onItemClicked(BookItem bookItem);
    }

    /**
     * Finds each row view by id once; any view missing from the chosen layout stays null, but
     * deleteIcon must exist because it gets a click listener right away.
     */
    public class BookViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView circleText;
        private final TextView nameText;
        private final TextView titleText;
        private final View viewCountLayout;
        private final TextView viewCountText;
        public int position;
        private final LinearLayout colorCircle;
        private final LinearLayout pdfViewerLayout;
        private final LinearLayout background;
        private final ImageView deleteIcon;
        private final View advancedViewerButton;
        private final CardView card;
        private final View divider;
        private final View basicViewerButton;

        public BookViewHolder(View itemView) {
            super(itemView);
            circleText = itemView.findViewById(R.id.tv_class_circle_text);
            nameText = itemView.findViewById(R.id.tv_class_text);
            divider = itemView.findViewById(R.id.v_class_name);
            titleText = itemView.findViewById(R.id.tv_class_name);
            colorCircle = itemView.findViewById(R.id.ll_circle_color);
            pdfViewerLayout = itemView.findViewById(R.id.ll_checkpdfviwer);
            background = itemView.findViewById(R.id.ll_background);
            advancedViewerButton = itemView.findViewById(R.id.btn_advancedviewer);
            basicViewerButton = itemView.findViewById(R.id.btn_basicviewer);
            deleteIcon = itemView.findViewById(R.id.iv_delete_pdf);
            viewCountLayout = itemView.findViewById(R.id.ll_view_count);
            viewCountText = itemView.findViewById(R.id.tv_view_count);
            deleteIcon.setOnClickListener(this);
            card = itemView.findViewById(R.id.cardview1);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // The delete icon doubles as a download button: a downloaded item goes to
            // deleteListener, and any other item opens in the basic viewer. Any other click on the
            // row goes to clickListener.
            if (view.getId() == R.id.iv_delete_pdf) {
                if (items.get(position).isDownloaded()) {
                    if (deleteListener != null) {
                        deleteListener.onDeleteClicked(items.get(position));
                    }
                } else {
                    openPdf(position, true);
                }
            } else {
                if (clickListener != null)
                    clickListener.onItemClicked(items.get(position));
            }
        }
    }
}
