package letest.ncertbooks.utils;

import android.view.View;

/**
 * Slides a bar such as the bottom navigation out of view and back.
 */
public class AnimationUtil {

    public static void slideUp(View view) {
        if (view != null) {
            view.animate().translationY(0).setDuration(200);
        }
    }

    public static void slideDown(View view) {
        if (view != null) {
            // The view moves down by its own height. A view not laid out yet has height 0 and does
            // not move.
            view.animate().translationY(view.getHeight()).setDuration(200);
        }
    }
}
