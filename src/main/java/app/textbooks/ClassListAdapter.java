/*
 * Shows ClassItem rows in a RecyclerView, mixing class rows with ad rows marked by class id -10.
 * getItemViewType returns 2 for those ad rows and 1 otherwise. onCreateViewHolder turns type 1
 * into a ClassViewHolder, using one of two layouts picked by the state-board-design flag, and type
 * 2 into a bare RelativeLayout that the app's ad manager fills with a banner. Class-row binding
 * depends on displayMode: modes 2 and 3 show a shortened name in a randomly colored circle, mode 1
 * shows a PDF-icon background, and any other value hides the circle. A tap reports the bound
 * position to the click listener and, once setSelectedId has stored a positive id, also to the
 * selection listener.
 */
package app.textbooks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Random;

import letest.ncertbooks.MyApplication;
import letest.ncertbooks.utils.SupportUtil;

import maharashtra.state.board.textbooks.R;
import model.ClassItem;

public class ClassListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the position of a tapped class row.
     */
    public interface ClassClickListener {
        void onClassClicked(int position);
    }

    /**
     * Receives the tapped position together with the id stored by setSelectedId; it is called only
     * when that id is above zero.
     */
    public interface OnItemClickListener {
        void onClassSelected(int position, int menuItemId);
    }

    private ArrayList<ClassItem> items;
    private Context context;
    private ClassClickListener clickListener;
    private OnItemClickListener classSelectedListener;
    /**
     * Stays 0 until setSelectedId is called, which keeps the selection callback from firing.
     */
    private int selectedId;
    /**
     * Picks the circle style in onBindViewHolder: 1, 2 and 3 each have a branch, and any other
     * value hides the circle view.
     */
    private int displayMode;
    private boolean showIcons;
    /**
     * Both flags are read once in the constructor from SupportUtil, so a later change to the
     * underlying setting needs a new adapter.
     */
    private final boolean convertRomen;
    private final boolean stateBoardDesign;

    /**
     * Fill colors for the circle background in display modes 2 and 3, indexed through
     * randomColorIndex.
     */
    private String[] circleColors = {
            "#13c4a5",
            "#10a4b8",
            "#8a63b3",
            "#3b5295",
            "#fdbd57",
            "#f6624e",
            "#e7486b",
            "#9c4274"
    };

    public ClassListAdapter(ArrayList<ClassItem> items, Context context, ClassClickListener clickListener, int displayMode, boolean showIcons) {
        this.items = items;
        this.context = context;
        this.clickListener = clickListener;
        this.displayMode = displayMode;
        this.showIcons = showIcons;
        convertRomen = SupportUtil.isConvertRomen(context);
        stateBoardDesign = SupportUtil.isStateBoardResultDesign(context);
    }

    /**
     * Maps the Roman-numeral names "Class I" to "Class XII" to their Arabic form; for example,
     * "Class IX" becomes "Class 9". Any other string, including one with a different prefix or
     * extra spaces, is returned unchanged, and a null name makes the switch throw
     * NullPointerException.
     */
    private String normalizeClassName(String className) {
        switch (className) {
            case "Class I":  return "Class 1";
            case "Class II": return "Class 2";
            case "Class III": return "Class 3";
            case "Class IV": return "Class 4";
            case "Class V": return "Class 5";
            case "Class VI": return "Class 6";
            case "Class VII": return "Class 7";
            case "Class VIII": return "Class 8";
            case "Class IX": return "Class 9";
            case "Class X": return "Class 10";
            case "Class XI": return "Class 11";
            case "Class XII": return "Class 12";
            default: return className;
        }
    }

    /**
     * Chooses which prefix display mode 2 strips. Null falls back to "Class ", and "D.T. ED - " is
     * tested before "कक्षा ", so a name containing both loses the first one.
     */
    private String detectClassPrefix(String text) {
        if (text == null) {
            return "Class ";
        } else if (text.contains("D.T. ED - ")) {
            return "D.T. ED - ";
        } else if (text.contains("कक्षा ")) {
            return "कक्षा ";
        } else {
            return "Class ";
        }
    }

    private Drawable loadPdfIcon() {
        return ContextCompat.getDrawable(context, R.drawable.pdf);
    }

    /**
     * Returns an index from 0 to 6 from a new Random each call, so a row's circle color can change
     * every time it is rebound.
     */
    private int randomColorIndex() {
        return new Random().nextInt(7);
    }

    /**
     * Removes every occurrence of target, not just a leading one; for example, "Class 10" with
     * "Class " gives "10". A null source throws.
     */
    private String removeSubstring(String source, String target) {
        return source.replace(target, "");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The superclass result is discarded; the type depends only on the item at position.
        super.getItemViewType(position);
        // A null list or a position past the end falls back to the class-row type 1 instead of
        // throwing.
        if (items == null || items.size() <= position) {
            return 1;
        } else if (items.get(position).getClassId() == -10) {
            // Ad row
            return 2;
        }
        return 1;
    }

    public void setOnClassSelectedListener(OnItemClickListener listener) {
        this.classSelectedListener = listener;
    }

    public void setSelectedId(int id) {
        selectedId = id;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (holder instanceof ClassViewHolder) {
            ClassViewHolder viewHolder = (ClassViewHolder) holder;
            viewHolder.position = position;
            // Only the showIcons false case touches these views; when it is true, the icon
            // visibility and text color stay as the layout or an earlier bind left them.
            if (!showIcons) {
                viewHolder.iconView.setVisibility(View.GONE);
                if (stateBoardDesign) {
                    viewHolder.circleText.setTextColor(Color.BLACK);
                } else {
                    viewHolder.circleText.setTextColor(Color.WHITE);
                }
            }

            if (displayMode == 2) {
                // For example, "Class 7" yields the prefix "Class " and the circle text "7".
                String prefixToRemove = detectClassPrefix(items.get(position).getClassName());
                viewHolder.circleText.setText(removeSubstring(items.get(position).getClassName(), prefixToRemove));
                // The circle view's background must be a GradientDrawable or this cast throws
                // ClassCastException; setColor changes that drawable's fill.
                GradientDrawable circleDrawable = (GradientDrawable) viewHolder.circleColorView.getBackground();
                circleDrawable.setColor(Color.parseColor(circleColors[randomColorIndex()]));
            } else if (displayMode == 3) {
                // Mode 3 strips every "Year " occurrence, so "Year 2" shows "2".
                viewHolder.circleText.setText(removeSubstring(items.get(position).getClassName(), "Year "));
                GradientDrawable circleDrawable = (GradientDrawable) viewHolder.circleColorView.getBackground();
                circleDrawable.setColor(Color.parseColor(circleColors[randomColorIndex()]));
            } else if (displayMode == 1) {
                // Mode 1 replaces the circle background with the PDF drawable and sets the circle
                // text to the name without "कक्षा ".
                viewHolder.circleColorView.setBackground(loadPdfIcon());
                viewHolder.circleText.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
                viewHolder.circleText.setText(removeSubstring(items.get(position).getClassName(), "कक्षा "));
            } else {
                // displayMode is fixed per adapter, so in this mode every class row has its circle
                // hidden.
                viewHolder.circleColorView.setVisibility(View.GONE);
            }
            if (convertRomen || stateBoardDesign) {
                // The normalized name is written back into the ClassItem, so the shared list
                // itself changes, and later binds see "Class 9" rather than "Class IX". On the
                // first bind, the circle text above was already computed from the unconverted
                // name.
                items.get(position).setClassName(normalizeClassName(items.get(position).getClassName()));
            }
            viewHolder.classNameText.setText(items.get(position).getClassName());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts must contain the four view ids that ClassViewHolder looks up.
        if (viewType == 1) {
            View list;
            if (stateBoardDesign) {
                list = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_classes_board_deisgn, parent, false);
            } else {
                list = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_classes, parent, false);
            }
            return new ClassViewHolder(list);
        } else {
            // Ad rows get an empty RelativeLayout built in code, and the banner is loaded into it
            // once, when the holder is constructed, not on each bind.
            RelativeLayout layout = new RelativeLayout(parent.getContext());
            return new ContainerViewHolder(layout);
        }
    }

    public class ClassViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public int position;
        private View circleColorView;
        private TextView circleText;
        private TextView classNameText;
        public ImageView iconView;

        public ClassViewHolder(View itemView) {
            super(itemView);
            circleText = itemView.findViewById(R.id.tv_class_circle_text);
            classNameText = itemView.findViewById(R.id.tv_class_text);
            circleColorView = itemView.findViewById(R.id.ll_circle_color);
            iconView = itemView.findViewById(R.id.iv_class_icon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The two callbacks are independent: the click listener fires whenever it is set, and
            // the selection listener also needs selectedId above zero.
            if (clickListener != null) {
                clickListener.onClassClicked(position);
            }
            if (classSelectedListener != null && selectedId > 0) {
                classSelectedListener.onClassSelected(position, selectedId);
            }
        }
    }

    class ContainerViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout container;

        public ContainerViewHolder(View view) {
            super(view);
            container = (RelativeLayout) view;
            // The banner is requested only when the application instance and its ad manager exist
            // and ads are enabled for this context; otherwise the row stays an empty layout.
            if (MyApplication.getInstance() != null && MyApplication.getInstance().getAdManager() != null && com.midanix.AdsManager.isAdsEnabled(view.getContext())) {
                MyApplication.getInstance().getAdManager().loadBanner(container, null, "classes");
            }
        }
    }

}
