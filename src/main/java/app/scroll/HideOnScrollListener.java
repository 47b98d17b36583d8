/*
 * Turns vertical RecyclerView scrolling into onHide and onShow calls, each fired once per
 * direction change after more than 20 pixels that way; lists with at most itemThreshold items are
 * ignored.
 */
package app.scroll;

import androidx.recyclerview.widget.RecyclerView;

public abstract class HideOnScrollListener extends RecyclerView.OnScrollListener {
    private int itemThreshold;
    private int scrollDistance = 0;
    private boolean visible = true;

    public HideOnScrollListener(int itemThreshold) {
        this.itemThreshold = itemThreshold;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (recyclerView.getAdapter() != null &&
                recyclerView.getAdapter().getItemCount() <= itemThreshold) {
            return;
        }

        // The total from earlier events is tested before this dy is added, so dy 15 then 10 gives
        // 25 and hiding happens on the third event.
        if (scrollDistance > 20 && visible) {
            onHide();
            visible = false;
            scrollDistance = 0;
        } else if (scrollDistance < -20 && !visible) {
            onShow();
            visible = true;
            scrollDistance = 0;
        }

        // only accumulate scrolling in the direction that would toggle the current state
        if ((visible && dy > 0) || (!visible && dy < 0)) {
            scrollDistance += dy;
        }
    }

    public abstract void onHide();

    public abstract void onShow();
}
