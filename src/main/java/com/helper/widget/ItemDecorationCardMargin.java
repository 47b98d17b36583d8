package com.helper.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import maharashtra.state.board.textbooks.R;

/**
 * Even margins around the cards of a vertical list: the first card also gets one on top.
 */
public class ItemDecorationCardMargin extends RecyclerView.ItemDecoration {

    private final int margin;

    public ItemDecorationCardMargin(Context context) {
        // Resolved once, to whole pixels, when the decoration is made.
        margin = context.getResources().getDimensionPixelSize(R.dimen.helper_card_margin);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = margin;
        outRect.right = margin;
        outRect.bottom = margin;
        // Only the first card gets a top margin, so the gap between cards stays one margin, not
        // two.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = margin;
        }
    }
}
