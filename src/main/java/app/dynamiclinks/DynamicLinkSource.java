package app.dynamiclinks;

import android.net.Uri;

/**
 * A DynamicLinkSource provides a Dynamic Link URL.
 */
public interface DynamicLinkSource {

  /**
   * Returns the Dynamic Link URL.
   *
   * @return a {@link Uri}
   */
  Uri getUrl();
}
