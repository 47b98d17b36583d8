/*
 * A RecyclerView.ViewHolder that shows a sorted, horizontal list of slider cards inside the row it
 * wraps. The constructor finds a RecyclerView tagged "recycler_view" and sets up a layout manager,
 * margins, a SliderAdapter over the sliderList field and an auto-scroll holder. setSliderJson
 * saves slider data as JSON under TAG_CARD_SLIDER. updateSlider(Context) reads that JSON back and
 * passes it to updateSlider(SliderData), which sorts, copies and shows the items. Clicking a card
 * opens an activity chosen by the item's action type and data.
 */
package letest.ncertbooks.utils.slider;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.h_2;

import com.helper.callback.Response;
import com.helper.util.BasePrefUtil;
import com.helper.util.GsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import letest.ncertbooks.utils.ClassesUtil;

import model.SliderItem;
import model.SliderData;

/**
 *  This class is responsible to handle and populate Slider item/list in RecyclerView
 */
public class CardSlider extends RecyclerView.ViewHolder {

    public static final String TAG_CARD_SLIDER = "CardSlider";
    public static final int ITEM_TYPE_SLIDER = 2;
    private final RecyclerView recyclerView;
    private SliderAdapter adapter;
    private HorizontalCardScrollHolder autoSlider;
    /**
     * The adapter is given this same list, so updateSlider refills it in place and then notifies
     * the adapter.
     */
    private final ArrayList<SliderItem> sliderList = new ArrayList<>();

    public CardSlider(View itemView) {
        super(itemView);
        recyclerView = (RecyclerView) itemView.findViewWithTag("recycler_view");
        init(itemView.getContext());
    }

    private void init(final Context context) {
        // Without the tagged RecyclerView nothing is set up; updateSlider checks the same field
        // and returns early.
        if (recyclerView == null) {
            return;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new ItemDecorationHorizontalCardMargin(context, 8, 8));

        adapter = new SliderAdapter(sliderList, new Response.OnClickListener<SliderItem>() {
            @Override
            public void onItemClicked(View view, SliderItem item) {
                ClassesUtil.openActivity(context, item.getActionType(), item.getActionData());
            }
        });

        recyclerView.setAdapter(adapter);

        autoSlider = new HorizontalCardScrollHolder(recyclerView);
    }

    public static void setSliderJson(Context context, SliderData sliderData){
        // When the context or data is missing, an empty string is stored so that an older slider
        // JSON does not stay behind.
        if (context == null || sliderData == null){
            BasePrefUtil.setString(context, CardSlider.TAG_CARD_SLIDER, "");
            return;
        }
        String json = GsonParser.toJsonAll(sliderData, SliderData.class);
        BasePrefUtil.setString(context, CardSlider.TAG_CARD_SLIDER, json);
    }

    private void sortArrayList(List<SliderItem> sliders){
        // Ascending by sort order, sorting the caller's list in place: orders 3, 1, 2 end up as 1,
        // 2, 3.
        Collections.sort(sliders, (o1, o2) -> Integer.valueOf(o1.getSortOrder()).compareTo(Integer.valueOf(o2.getSortOrder())));
    }

    public void updateSlider(Context context){
        updateSlider(GsonParser.<SliderData>fromJsonAll(BasePrefUtil.getString(context, TAG_CARD_SLIDER), SliderData.class));
    }

    public void updateSlider(SliderData sliderData){
        if (recyclerView == null)
            return;
        // An empty or missing list hides the RecyclerView and leaves the previous items in
        // sliderList untouched.
        if (sliderData == null || sliderData.getSliderList() == null || sliderData.getSliderList().size() <= 0) {
            recyclerView.setVisibility(View.GONE);
            return;
        }

        sortArrayList(sliderData.getSliderList());
        this.sliderList.clear();
        this.sliderList.addAll(sliderData.getSliderList());

        // The indicator dots, auto-scroll, card width and the fling-listener block are applied
        // only when there is more than one card.
        if (this.sliderList.size() > 1) {
            recyclerView.addItemDecoration(new CirclePagerIndicatorDecoration(0));
            if (autoSlider != null){
                autoSlider.setAutoScroll(sliderData.getAutoScroll(), this.sliderList.size());
            }
            adapter.setWidth(recyclerView.getContext(), 100);
            // The fling-listener check keeps this block from running once the RecyclerView already
            // has a fling listener.
            if(recyclerView.getOnFlingListener()==null){
                h_2 snapHelper =new h_2();
                snapHelper.b(recyclerView);
            }
        }
        adapter.notifyDataSetChanged();
        // Made visible only after the adapter has been notified, which undoes an earlier GONE from
        // an empty update.
        recyclerView.setVisibility(View.VISIBLE);
    }
}
