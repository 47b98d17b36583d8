package letest.ncertbooks.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that survives the adapter changing under a running layout pass (it logs
 * the inconsistency instead of crashing the list).
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Any IndexOutOfBoundsException from the layout pass is logged and swallowed. The pass is
        // then cut short for that frame and the list stays on screen.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The empty-string prefix keeps a null exception message from reaching the logger as
            // null.
            Logger.e("WrapContentLinearLayoutManager", "" + e.getMessage());
        }
    }
}
