/*
 * Lists Boards as titled grid items through a native-ads list adapter, and opens ContentActivity
 * for the tapped board's id. The parent NativeAdsListAdapter receives the same list and a native
 * ad layout, and calls onAbstractCreateViewHolder and onAbstractBindViewHolder for content rows.
 * Binding checks the holder type, so holders of any other type are left untouched. Each ViewHolder
 * remembers the position it was last bound to, and its click handler uses that position to pick
 * the board, but only when a network is available.
 */
package letest.ncertbooks.result.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.midanix.adapter.NativeAdsListAdapter;

import java.util.List;

import letest.ncertbooks.result.ContentActivity;
import letest.ncertbooks.result.model.Boards;
import letest.ncertbooks.result.utils.NetworkUtils;
import letest.ncertbooks.result.utils.SharedPrefUtil;
import letest.ncertbooks.utils.Logger;

import maharashtra.state.board.textbooks.R;

public class BoardsAdapter extends NativeAdsListAdapter {
    private Context mContext;
    private String TAG = "BoardsAdapter";
    /**
     * The same list object is handed to the superclass; the positions passed to
     * onAbstractBindViewHolder are used directly as indexes into it.
     */
    private List<Boards> arrayList;

    public BoardsAdapter(Activity context, List<Boards> arrayList) {
        super(context, arrayList, R.layout.native_pager_ad_app_install, null);
        mContext = context;
        this.arrayList = arrayList;
    }

    private void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onAbstractBindViewHolder(
            RecyclerView.ViewHolder holder,
            int position
    ) {
        // Only this adapter's own ViewHolder is filled in; any other holder type falls through
        // with nothing done.
        if(holder instanceof ViewHolder) {
            ((ViewHolder) holder).position = position;
            ((ViewHolder) holder).title.setText(arrayList.get(position).getTitle());

            // The board image URL is only logged; mainImage is not set anywhere in this adapter.
            Logger.e(TAG, "==>" + SharedPrefUtil.getBoardImageUrl(arrayList.get(position).getImage()));
            Logger.e(TAG, position + "==>" + arrayList.get(position).getId());
        }
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(
            ViewGroup parent,
            int viewType
    ) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(
                        R.layout.item_grid_result,
                        parent,
                        false
                );
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView title;
        ImageView mainImage;
        /**
         * Position from the latest bind, which onClick uses as the index of the tapped board.
         */
        int position;

        public ViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.item_cat_tv);
            mainImage = v.findViewById(R.id.item_cat_iv);
            v.setOnClickListener(this);
        }

        @Override public void onClick(View view) {
            // Without a connection the content screen is not opened, because that screen loads all
            // of its data from the network.
            if (NetworkUtils.isNetworkAvailable(mContext)) {
                Intent intent = new Intent(
                        mContext,
                        ContentActivity.class
                );
                // The key must match the one ContentActivity reads in initLayouts, or the id
                // arrives as 0.
                intent.putExtra(
                        "board_category_id",
                        arrayList.get(position)
                                .getId()
                );
                mContext.startActivity(intent);
            } else {
                showToast("No internet connection. ");
            }


        }

    }

}
