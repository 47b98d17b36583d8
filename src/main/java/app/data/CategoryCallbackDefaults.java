/*
 * Provides the static method that the default CategoryTreeCallback.onRetry hands its Retry object
 * to.
 */
package app.data;

import com.helper.callback.NetworkListener;

public final class CategoryCallbackDefaults {

  public static void applyRetry(CategoryTreeCallback callback, NetworkListener.Retry retry) {
  }
}
