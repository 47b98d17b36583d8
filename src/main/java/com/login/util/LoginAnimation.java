/*
 * Animates a view's layout height from one value to another, frame by frame. On start and end it
 * notifies an optional listener. Expand and collapse differ only in the height the view keeps once
 * the animation finishes.
 */
package com.login.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.helper.callback.Response;

/**
 * Height animations of the login screen's panels.
 */
public class LoginAnimation {

    public static void viewExpandAnimation(View view, int visibility, int duration, int fromHeight, int toHeight, Response.AnimatorListener listener) {
        // Made visible first, so the growth can be seen even when the view was hidden.
        view.setVisibility(View.VISIBLE);
        // The view ends at wrap-content height, so it sizes to its content rather than staying
        // fixed at toHeight.
        animateHeight(view, visibility, duration, fromHeight, toHeight, listener, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static void viewCollapseAnimation(View view, int visibility, int duration, int fromHeight, int toHeight, Response.AnimatorListener listener) {
        // The view ends at fromHeight, which restores its height after shrinking. The visibility
        // argument then decides whether it stays shown.
        animateHeight(view, visibility, duration, fromHeight, toHeight, listener, fromHeight);
    }

    private static void animateHeight(final View view, final int visibility, int duration, int fromHeight, int toHeight, final Response.AnimatorListener listener, final int finalHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            // Writing the layout params alone does nothing until requestLayout asks for a new
            // measure and layout pass.
            view.getLayoutParams().height = (Integer) animation.getAnimatedValue();
            view.requestLayout();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) listener.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(visibility);
                view.getLayoutParams().height = finalHeight;
                view.requestLayout();
                if (listener != null) listener.onAnimationEnd(animation);
            }
        });
        animator.start();
    }
}
