/*
 * Draws a row of dot indicators along the bottom of a horizontal RecyclerView, one dot per adapter
 * item. onDrawOver centres the row and draws every dot in the inactive colour. It then takes the
 * first visible item from the LinearLayoutManager and draws the active dot at that item's slot,
 * shifted toward the next slot by how far the item has scrolled off. The layoutDirection field
 * reverses the step direction, so the dots run right to left for RTL. One Paint is shared and
 * recoloured before each pass.
 */
package letest.ncertbooks.utils.slider;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Refers to RecyclerView pager indicator
 */
public class CirclePagerIndicatorDecoration extends RecyclerView.ItemDecoration {
    /**
     * Density comes from the system display metrics, so the sizes below are in dp: at density 2
     * the 6 dp padding is 12 px.
     */
    private static final float DP = Resources.getSystem().getDisplayMetrics().density;
    private int colorActive = Color.parseColor("#5A5A5A");
    private int colorInactive = Color.parseColor("#FFC7C7C7");

    /**
     * Height of the bottom strip whose middle line holds the dots.
     */
    private final int mIndicatorHeight = (int) (DP * 12);
    private final float mIndicatorStrokeWidth = DP * 4;
    /**
     * Diameter of each dot; drawCircle is given half of it as the radius.
     */
    private final float mIndicatorItemLength = DP * 0.8f;
    private final float mIndicatorItemPadding = DP * 6;
    private final Interpolator mInterpolator = new AccelerateDecelerateInterpolator();
    private final Paint mPaint = new Paint();
    int layoutDirection;

    /**
     * layoutDirection View.LAYOUT_DIRECTION_RTL draws right-to-left; any other value draws
     * left-to-right.
     */
    public CirclePagerIndicatorDecoration(int layoutDirection) {
        mPaint.setStrokeWidth(mIndicatorStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        this.layoutDirection = layoutDirection;
    }

    public CirclePagerIndicatorDecoration(int layoutDirection, int colorActive, int colorInactive) {
        mPaint.setStrokeWidth(mIndicatorStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        this.layoutDirection = layoutDirection;
        this.colorActive = colorActive;
        this.colorInactive = colorInactive;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // Applies this decoration's direction to the RecyclerView itself on every draw.
        parent.setLayoutDirection(layoutDirection);
        // Expects the parent to have an adapter and a LinearLayoutManager; both are used without
        // checks.
        final int itemCount = parent.getAdapter().getItemCount();

        // center horizontally, calculate width and subtract half from center
        final float totalLength = mIndicatorItemLength * itemCount;
        // Gaps sit only between dots: 5 items at density 2 give 5 × 1.6 + 4 × 12 = 56 px.
        final float paddingBetweenItems = Math.max(0, itemCount - 1) * mIndicatorItemPadding;
        final float indicatorTotalWidth = totalLength + paddingBetweenItems;

        // For RTL the start is the right edge of the centred row: a parent 1000 px wide and a 56
        // px row give 528 for RTL and 472 for LTR.
        final float indicatorStartX = layoutDirection == View.LAYOUT_DIRECTION_RTL ? (parent.getWidth() + indicatorTotalWidth) / 2F : (parent.getWidth() - indicatorTotalWidth) / 2F; // RTL layout support

        // center vertically in the allotted space
        final float indicatorPosY = parent.getHeight() - mIndicatorHeight / 2F;

        // All dots are drawn first, so the active dot drawn later in the same pass sits on top.
        drawInactiveIndicators(c, indicatorStartX, indicatorPosY, itemCount, layoutDirection);

        // find active page (which should be highlighted)
        final LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        // The first visible item, even if it is partly scrolled away, is the one highlighted.
        int activePosition = layoutManager.findFirstVisibleItemPosition();
        if (activePosition == RecyclerView.NO_POSITION) {
            return;
        }

        // find offset of active page (if the user is scrolling)
        final View activeChild = layoutManager.findViewByPosition(activePosition);
        if (activeChild == null) {
            return;
        }
        int left = activeChild.getLeft();
        int width = activeChild.getWidth();

        // on swipe the active item will be positioned from [-width, 0]
        // interpolate offset for smooth animation
        float progress = mInterpolator.getInterpolation(left * -1 / (float) width);

        // A child 1000 px wide at left -250 gives 0.25, which the interpolator eases to about 0.15
        // of a slot toward the next dot.
        drawHighlights(c, indicatorStartX, indicatorPosY, activePosition, progress, layoutDirection);
    }

    private void drawInactiveIndicators(Canvas c, float indicatorStartX, float indicatorPosY, int itemCount, int layout_direction) {
        mPaint.setColor(colorInactive);

        // width of item indicator including padding
        final float itemWidth = mIndicatorItemLength + mIndicatorItemPadding;

        float start = indicatorStartX;
        for (int i = 0; i < itemCount; i++) {
            // draw the line for every item
            c.drawCircle(start, indicatorPosY, mIndicatorItemLength / 2F, mPaint);
            // Stepping leftward for RTL puts dot i at i slot widths from the start, matching
            // calculateHighlightStart.
            if (layout_direction == View.LAYOUT_DIRECTION_RTL) // RTL layout support
                start -= itemWidth;
            else
                start += itemWidth;
        }

    }

    private void drawHighlights(Canvas c, float indicatorStartX, float indicatorPosY,
                                int highlightPosition, float progress, int layout_direction) {
        mPaint.setColor(colorActive);

        // width of item indicator including padding
        final float itemWidth = mIndicatorItemLength + mIndicatorItemPadding;

        float startPosition = calculateHighlightStart(indicatorStartX, itemWidth, highlightPosition, layout_direction);

        // A progress of 0 means the active item sits exactly in place, so the dot is drawn at its
        // own slot.
        if (progress == 0F) {
            // no swipe, draw a normal indicator
            c.drawCircle(startPosition, indicatorPosY, mIndicatorItemLength / 2F, mPaint);
        } else {
            float highlightStart = startPosition; // no padding to skip

            if (layout_direction == View.LAYOUT_DIRECTION_RTL) { // RTL layout support
                // Moves the dot by progress × slot width toward the next slot, leftward for RTL
                // and rightward otherwise.
                highlightStart -= itemWidth * progress;

                c.drawCircle(highlightStart, indicatorPosY, mIndicatorItemLength / 2F, mPaint);
            } else {
                highlightStart += itemWidth * progress;

                c.drawCircle(highlightStart, indicatorPosY, mIndicatorItemLength / 2F, mPaint);

            }

        }

    }

    /**
     * Position p lies p slot widths from indicatorStartX: with 13.6 px slots, position 2 is 27.2
     * px right of the start, or left of it for RTL.
     */
    private float calculateHighlightStart(float indicatorStartX, float itemWidth, int highlightPosition, int layout_direction) {
        if (layout_direction == View.LAYOUT_DIRECTION_RTL) { // RTL layout support
            return indicatorStartX - itemWidth * highlightPosition;
        } else {
            return indicatorStartX + itemWidth * highlightPosition;
        }

    }
}
