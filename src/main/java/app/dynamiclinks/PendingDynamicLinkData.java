package app.dynamiclinks;

import android.net.Uri;

import app.linkdata.DynamicLinkData;
import app.linkdata.DynamicLinkInfo;
import app.time.Clock;

/**
 * Holds Dynamic Link data and exposes its deep link.
 */
public class PendingDynamicLinkData {

  private final DynamicLinkData data;
  private final DynamicLinkInfo linkData;

  public PendingDynamicLinkData(DynamicLinkData dynamicLinkData) {
    // A null input yields an object whose getLink always returns null.
    if (dynamicLinkData == null) {
      data = null;
      linkData = null;
    } else {
      // Zero is treated as unset and filled with the current time; this changes the caller's
      // object.
      if (dynamicLinkData.getTimestamp() == 0) {
        dynamicLinkData.setTimestamp(Clock.getInstance().now());
      }
      this.data = dynamicLinkData;
      linkData = new DynamicLinkInfo(data);
    }
  }

  /**
   * Returns the deep link as a {@link Uri}, or null if there is none.
   */
  public Uri getLink() {
    if (data == null) {
      return null;
    }
    String link = data.getLinkString();
    // A missing link string gives null instead of being parsed.
    if (link != null) {
      return Uri.parse(link);
    }
    return null;
  }
}
