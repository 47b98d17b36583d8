/*
 * Fades a view in or out with an AlphaAnimation and then applies the target visibility. Every
 * public method ends in fadeView; fadeToVisibility and fadeWithCallback use a fixed 10 ms
 * duration, and only fadeWithCallback and fadeView pass a DoneCallback.
 */
package ui.button;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import controls.ButtonController;

public class ViewFader {

    public void fadeToVisibility(View v, int visibility) {
        fadeWithCallback(v, visibility, null);
    }

    public void fadeWithDuration(View v, long durationMillis, int visibility) {
        fadeView(v, durationMillis, visibility, null);
    }

    public void fadeWithCallback(final View v, int visibility, final ButtonController.DoneCallback callback) {
        fadeView(v, 10L, visibility, callback);
    }

    public void fadeView(final View view, final long durationMillis, final int visibility, final ButtonController.DoneCallback callback) {
        Animation fade;
        // VISIBLE fades alpha from 0 to 1; any other value, such as GONE or INVISIBLE, fades from
        // 1 to 0.
        if (visibility == View.VISIBLE){
            fade = new AlphaAnimation(0f, 1f);
        } else {
            fade = new AlphaAnimation(1f, 0f);
        }
        fade.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                // A view being shown is made visible at the start, otherwise the fade-in would not
                // be seen; a view being hidden keeps its visibility until the end.
                if (visibility == View.VISIBLE){
                    view.setVisibility(visibility);
                }
            }

            public void onAnimationEnd(Animation animation) {
                view.setVisibility(visibility);
                if (callback != null){
                    callback.onDone();
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });

        fade.setDuration(durationMillis);
        // Fill-after keeps the final alpha applied after the animation ends.
        fade.setFillAfter(true);
        view.startAnimation(fade);
    }

}
