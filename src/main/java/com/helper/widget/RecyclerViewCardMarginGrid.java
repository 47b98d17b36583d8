/*
 * Spaces the items of a grid RecyclerView by finding each item's column from its adapter position
 * modulo spanCount and setting offsets from that column. With includeEdge the outer borders get
 * spacing too; without it only the gaps between items do.
 */
package com.helper.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewCardMarginGrid extends RecyclerView.ItemDecoration {
    private final boolean includeEdge;
    private final int spacing;
    private final int spanCount;

    public RecyclerViewCardMarginGrid(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % this.spanCount;
        // Split the spacing between neighbouring columns so every cell gets equal width
        if (this.includeEdge) {
            // With spanCount 3 and spacing 12, the left/right offsets are 12/4, 8/8 and 4/12, so
            // each column loses 16 pixels.
            outRect.left = this.spacing - ((this.spacing * column) / this.spanCount);
            outRect.right = ((column + 1) * this.spacing) / this.spanCount;
            // Only the first row gets top spacing here; every item gets bottom spacing.
            if (position < this.spanCount) {
                outRect.top = this.spacing;
            }
            outRect.bottom = this.spacing;
            return;
        }
        // With spanCount 3 and spacing 12, the left/right offsets are 0/8, 4/4 and 8/0, so each
        // column loses 8 pixels and the outer edges stay flush.
        outRect.left = (this.spacing * column) / this.spanCount;
        outRect.right = this.spacing - (((column + 1) * this.spacing) / this.spanCount);
        if (position >= this.spanCount) {
            outRect.top = this.spacing;
        }
    }
}
