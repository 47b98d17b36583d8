/*
 * Groups the callback interfaces the helper library reports through. Those with a single abstract
 * method, such as OnClickListener, Helper, Progress and AnimatorListener, can be written as
 * lambdas.
 */
package com.helper.callback;

import android.animation.Animator;
import android.app.Activity;
import android.view.View;

/**
 * The callbacks the helper library hands results through.
 */
public interface Response {

    interface Callback<T> {
        void onSuccess(T response);

        void onFailure(Exception e);

        /**
         * The progress and retry hooks do nothing unless overridden, so only success and failure
         * must be written.
         */
        default void onProgressUpdate(Boolean isShow) {
        }

        default void onRetry(NetworkListener.Retry retry) {
        }
    }

    /**
     * Like Callback but with no failure method, for callers that report only success.
     */
    interface Status<T> {
        void onSuccess(T response);

        default void onProgressUpdate(Boolean isShow) {
        }

        default void onRetry(NetworkListener.Retry retry) {
        }
    }

    interface OnClickListener<T> {
        void onItemClicked(View view, T item);
    }

    /**
     * What the app does for the helper library: open a PDF by id.
     */
    interface Helper {
        void onOpenPdf(Activity activity, int bookId, String bookName, String urlSlug);
    }

    interface SlideListener {
        void onSlideDown();

        void onSlideUp();
    }

    interface Progress {
        void onStopProgressBar();
    }

    interface AnimatorListener {
        void onAnimationEnd(Animator animator);

        default void onAnimationStart(Animator animator) {
        }
    }
}
