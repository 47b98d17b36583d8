/*
 * Binds class rows for a RecyclerView shown as a list or a grid; each row has a coloured circle
 * with a short label, the class name and an optional view count. getItemViewType returns 1002 for
 * every row in grid mode and the item's own view type otherwise. onCreateViewHolder maps 1002 to a
 * grid layout and any other type to the list layout. The circle label is built with getClassPrefix
 * and removeText, and in the board design romanToArabic rewrites the name stored on the model
 * itself. Clicks report the holder's last bound position to the click listener.
 */
package app.textbooks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;

import java.util.ArrayList;
import java.util.Random;

import letest.ncertbooks.utils.Constants;
import letest.ncertbooks.utils.SupportUtil;

import maharashtra.state.board.textbooks.R;

import model.ClassItem;

public class ClassListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final boolean statsEnabled;
    /**
     * Read in getItemViewType and onBindViewHolder, so a change affects rows only as they are
     * recreated or rebound.
     */
    private boolean gridMode;
    private String[] colors = new String[]{"#13c4a5", "#10a4b8", "#8a63b3", "#3b5295", "#fdbd57", "#f6624e", "#e7486b", "#9c4274"};

    private ArrayList<ClassItem> classes;
    private Context context;
    private Response.OnClickListener<Integer> clickListener;
    private final boolean boardDesign;
    /**
     * Compared with Constants.IMO, NSO and NAVODAYA_VIDYALAYA to choose the prefix-stripped circle
     * label.
     */
    private final int boardType;

    public ClassListAdapter2(Context context, int boardType, ArrayList<ClassItem> classes, Response.OnClickListener<Integer> clickListener, int viewMode) {
        this.boardType = boardType;
        this.classes = classes;
        this.context = context;
        this.clickListener = clickListener;
        this.statsEnabled = SupportUtil.isEnableStatsInCurrentFlavour(context);
        boardDesign = SupportUtil.isStateBoardResultDesign(context);
    }

    /**
     * Returns any index of the palette. A new Random on each call means a row's circle colour can
     * change every time it is rebound.
     */
    private int randomColorIndex() {
        return new Random().nextInt(colors.length);
    }

    /**
     * Removes every occurrence, not only a leading one: removeText("10th", "th") gives "10".
     */
    private String removeText(String fromString, String removeString) {
        return fromString.replace(removeString, "");
    }

    /**
     * Checked in order and the first match wins: "D.T. ED - 3" gives "D.T. ED - ", any name
     * containing "th" gives "th", and null or anything else gives "Class ".
     */
    private String getClassPrefix(String name) {
        if (name != null) {
            if (name.contains("D.T. ED - ")) {
                return "D.T. ED - ";
            } else if (name.contains("th")) {
                return "th";
            }
        }
        return "Class ";
    }

    private String romanToArabic(String romanValue) {
        switch (romanValue) {
            case "Class I":
                return "Class 1";
            case "Class II":
                return "Class 2";
            case "Class III":
                return "Class 3";
            case "Class IV":
                return "Class 4";
            case "Class V":
                return "Class 5";
            case "Class VI":
                return "Class 6";
            case "Class VII":
                return "Class 7";
            case "Class VIII":
                return "Class 8";
            case "Class IX":
                return "Class 9";
            case "Class X":
                return "Class 10";
            case "Class XI":
                return "Class 11";
            case "Class XII":
                return "Class 12";
            default:
                return romanValue;
        }
    }

    public void setGridMode(boolean gridMode) {
        this.gridMode = gridMode;
    }

    @Override
    public int getItemCount() {
        return classes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // In grid mode every row gets type 1002; the result of the super call is discarded.
        super.getItemViewType(position);

        if (gridMode) {
            return 1002;
        } else {
            return classes.get(position).getViewType();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        if (viewHolder instanceof ClassViewHolder) {
            ClassViewHolder holder = (ClassViewHolder) viewHolder;
            holder.position = position;
            ClassItem classItem = classes.get(position);

            if (classItem.getViewType() == 1002 || gridMode) {
                if (TextUtils.isEmpty(classItem.getIconUrl())) {
                    // Rows without an icon URL get a prefix-stripped label for the three boards,
                    // for digit-only names or in grid mode, for example "Class 7" becomes "7".
                    // Otherwise the label is the first character, or "I" for an empty name.
                    if (boardType == Constants.IMO || boardType == Constants.NSO || boardType == Constants.NAVODAYA_VIDYALAYA || TextUtils.isDigitsOnly(classItem.getName()) || gridMode) {
                        holder.circleText.setText(removeText(classItem.getName(), getClassPrefix(classItem.getName())));
                    } else {
                        holder.circleText.setText(TextUtils.isEmpty(classItem.getName()) ? "I" : classItem.getName().charAt(0) + "");
                    }
                    GradientDrawable circleView = (GradientDrawable) holder.colorCircle.getBackground();
                    circleView.setColor(Color.parseColor(colors[randomColorIndex()]));
                }

                // Only grid mode hides the icon and sets the label colour, black for the board
                // design and white otherwise.
                if (gridMode) {
                    holder.icon.setVisibility(View.GONE);
                    if (boardDesign) {
                        holder.circleText.setTextColor(Color.BLACK);
                    } else {
                        holder.circleText.setTextColor(Color.WHITE);
                    }
                }
            } else {
                if (TextUtils.isEmpty(classItem.getIconUrl())) {
                    GradientDrawable circleView = (GradientDrawable) holder.colorCircle.getBackground();
                    circleView.setColor(Color.parseColor(colors[randomColorIndex()]));
                    holder.icon.setVisibility(View.GONE);
                    if (boardDesign) {
                        holder.circleText.setTextColor(Color.BLACK);
                    } else {
                        holder.circleText.setTextColor(Color.WHITE);
                    }

                    // The circle shows the name's first character; an empty name is not set here,
                    // so the circle keeps whatever text the reused holder last had.
                    if (classItem.getName().length() > 0) {
                        holder.circleText.setText(classItem.getName().substring(0, 1));
                    }
                }
            }

            if (boardDesign) {
                // The conversion is written back to the model after the circle label was computed.
                // In grid mode, "Class IV" shows "IV" on its first bind and "4" on later binds,
                // while the name text reads "Class 4".
                classItem.setName(romanToArabic(classItem.getName()));
            }
            holder.nameText.setText(classItem.getName());

            // Show view count only when stats are enabled and the item has views.
            if (statsEnabled && classItem.getViewCount() > 0) {
                holder.viewCountText.setText(context.getString(R.string.views, classItem.getViewCountFormatted()));
                holder.viewCountText.setVisibility(View.VISIBLE);
            } else {
                holder.viewCountText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1002 gets the small board layout or the grid slot; every other type gets the list
        // slot.
        if (viewType == 1002) {
            if (boardDesign) {
                return new ClassListAdapter2.ClassViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_classes_board_deisgn_small, parent, false));
            }
            return new ClassListAdapter2.ClassViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.slot_grid_classes, parent, false));
        } else {
            return new ClassListAdapter2.ClassViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.slot_list_classes, parent, false));
        }
    }

    /**
     * The bind code uses these views without null checks, so every inflated layout needs each of
     * these ids.
     */
    public class ClassViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView circleText;
        private TextView nameText;
        private TextView viewCountText;
        private View colorCircle;
        public int position;
        ImageView icon;

        ClassViewHolder(View itemView) {
            super(itemView);
            circleText = itemView.findViewById(R.id.tv_class_circle_text);
            nameText = itemView.findViewById(R.id.tv_class_text);
            colorCircle = itemView.findViewById(R.id.ll_circle_color);
            icon = itemView.findViewById(R.id.iv_class_icon);
            viewCountText = itemView.findViewById(R.id.tv_view_count);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // position is the index from the last bind; it is not looked up again at click time.
            if (clickListener != null) {
                clickListener.onItemClicked(view, position);
            }
        }
    }
}
