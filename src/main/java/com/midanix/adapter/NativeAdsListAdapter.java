/*
 * Lays out a list that mixes app rows with native ad rows and triggers paging near the end. Rows
 * whose item is an AdsListItem with model id 1 get the ad view type and are built and bound here;
 * every other row goes to the subclass through onAbstractCreateViewHolder and
 * onAbstractBindViewHolder. Ad binding is posted with a delay and records whether an ad was shown.
 * onNativeAdsCache, registered with AdsManager in the constructor, reads that record to decide
 * whether to redraw. Paging uses isLoadMore and the optional view from setLoadMoreView, and
 * stopLoadMore ends it.
 */
package com.midanix.adapter;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.midanix.AdsManager;
import com.midanix.AdsResponseListener;
import com.midanix.NativeAdItemViewHolder;
import com.midanix.nativead.NativeAdsUIUtil;
import com.midanix.util.AdsCallBack;

import java.util.List;

import model.AdsListItem;

@SuppressWarnings( "unused" )
public abstract class NativeAdsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AdsCallBack {

    public static final int ITEM_NORMAL = 0;
    public static final int ITEM_NATIVE_AD = -1;

    private final List<?> list;
    private final Activity activity;
    private final int layoutInstall;
    private final AdsResponseListener onLoadMore;
    private final boolean isSmallNative;
    private View llLoadMore;
    /**
     * Copied from the ad holder after each delayed bind; while it is false, onNativeAdsCache
     * redraws the whole list.
     */
    private boolean isNativeLoaded = false;
    String classTitle = NativeAdsListAdapter.class.getSimpleName();

    /**
     * Cleared by stopLoadMore; while true, binding the last row calls onLoadMore and
     * isLoadMoreData may show the load-more view.
     */
    public boolean isLoadMore = true;

    public NativeAdsListAdapter(Activity activity, List<?> list, int layoutInstall, AdsResponseListener onLoadMore) {
        this(activity, list, layoutInstall, true, onLoadMore);
    }

    public NativeAdsListAdapter(Activity activity, List<?> list, int layoutInstall, boolean isSmallNative, AdsResponseListener onLoadMore) {
        this.list = list;
        this.layoutInstall = layoutInstall;
        this.onLoadMore = onLoadMore;
        this.isSmallNative = isSmallNative;
        this.activity = activity;
        // Without an AdsManager instance nothing is registered, so a later cached ad never redraws
        // this list.
        if (AdsManager.getInstance() != null) {
            AdsManager.getInstance().addCallback(classTitle, this);
        }
    }

    private boolean isLoadMoreUiVisible() {
        return llLoadMore != null && llLoadMore.getVisibility() == View.VISIBLE;
    }

    private void onShowLoadMoreUi() {
        if (onLoadMore != null) {
            if (llLoadMore != null) {
                llLoadMore.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // Example: an AdsListItem with model id 1 at position 3 gives -1; a null item, an
        // out-of-range position or any other item gives 0.
        if (list != null && list.size() > position && list.get(position) instanceof AdsListItem) {
            AdsListItem listItem = (AdsListItem) list.get(position);
            if (listItem != null) {
                if (listItem.getModelId() == 1) {
                    return ITEM_NATIVE_AD;
                }
            }
        }
        return ITEM_NORMAL;
    }

    public boolean isLoadMoreData(int position) {
        return isLoadMoreData(position, 9);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NativeAdItemViewHolder) {
            final NativeAdItemViewHolder adHolder = (NativeAdItemViewHolder) holder;
            // Because of the 100 ms delay, isNativeLoaded changes only once the posted bind runs,
            // not when this method returns.
            new Handler().postDelayed(() -> {
                NativeAdsUIUtil.bindUnifiedNativeAd(activity, adHolder, isSmallNative);
                isNativeLoaded = adHolder.isAdLoaded;
            }, 100);
        } else {
            onAbstractBindViewHolder(holder, position);
        }
        // Fires on every bind of the last row until stopLoadMore, so repeated scrolling to the end
        // calls onLoadMore more than once.
        if (onLoadMore != null && isLoadMore && position == list.size() - 1) {
            onLoadMore.onAdEvent();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_NATIVE_AD) {
            ViewGroup rlNative = new RelativeLayout(parent.getContext());
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutInstall, parent, false);
            rlNative.removeAllViews();
            rlNative.addView(view);
            return new NativeAdItemViewHolder(rlNative);
        } else {
            return onAbstractCreateViewHolder(parent, viewType);
        }

    }

    protected abstract RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType);

    protected abstract void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position);

    public void onHideLoadMoreUi() {
        if (onLoadMore != null) {
            if (llLoadMore != null) {
                llLoadMore.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onNativeAdsCache() {
        Log.e(classTitle, "onNativeAdsCache");
        // After the optional redraw, the callback removes its own registration from AdsManager.
        if (!isNativeLoaded) {
            notifyDataSetChanged();
        }
        AdsManager.getInstance().removeCallback(classTitle);
    }

    public void setLoadMoreView(View view) {
        this.llLoadMore = view;
    }

    public void stopLoadMore() {
        if (onLoadMore != null) {
            isLoadMore = false;
            onHideLoadMoreUi();
        }
    }


    public boolean isLoadMoreData(int position, int count) {
        // Example with count 9: a nine-item list at position 4 shows the view and returns true. A
        // second call returns false while the view is visible, as does position 0 or an eight-item
        // list. With no load-more view set, nothing becomes visible, so every qualifying call
        // returns true.
        if (onLoadMore != null && isLoadMore && !isLoadMoreUiVisible() && position != 0 && list.size() >= count) {
            onShowLoadMoreUi();
            return true;
        } else {
            return false;
        }
    }
}
