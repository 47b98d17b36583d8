package com.helper.util;

import android.view.View;
import android.view.ViewGroup;

public class BaseAnimationUtil {

    /**
     * The height the view wants at its parent's width (used before expanding it from 0).
     */
    public static int getViewHeight(View view) {
        // Outside a ViewGroup parent, the screen width is used. A parent not yet laid out has
        // width 0.
        int width = view.getParent() instanceof ViewGroup ? ((ViewGroup) view.getParent()).getWidth()
                : view.getResources().getDisplayMetrics().widthPixels;
        // Width is exact and height unspecified, so the result is the height the content needs,
        // not the current height.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }
}
