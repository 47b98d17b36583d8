package app.dynamiclinks;

import android.os.Bundle;

import com.google.firebase.FirebaseApp;

/**
 * Parameters held in a {@link Bundle}.
 *
 * <p>Use a {@link ParamsBuilder} to build instances of this class.
 */
public final class DynamicLinkParams {
  /**
   * Package-private, and holds the builder's own bundle rather than a copy.
   */
  final Bundle bundle;

  private DynamicLinkParams(Bundle params) {
    bundle = params;
  }

  /**
   * This builder is used to construct instances of {@link DynamicLinkParams}.
   */
  public static final class ParamsBuilder {
    private final Bundle bundle;

    /**
     * Constructs a new ParamsBuilder holding the package name of the default app.
     */
    public ParamsBuilder() {
      // Fails before creating any bundle when no default FirebaseApp exists.
      if (FirebaseApp.getInstance() == null) {
        throw new IllegalStateException("FirebaseApp not initialized.");
      }
      bundle = new Bundle();
      bundle.putString(
              "apn",
              FirebaseApp.getInstance().getApplicationContext().getPackageName());
    }

    /** Creates the {@link DynamicLinkParams}. */
    public DynamicLinkParams build() {
      // The bundle is shared, not copied, so later builder calls also change params already built.
      return new DynamicLinkParams(bundle);
    }

    /**
     * Stores the given version in the parameters.
     */
    public ParamsBuilder setMeasurementVersion(int version) {
      // Stored under "amv"; calling again overwrites the earlier version.
      bundle.putInt("amv", version);
      return this;
    }
  }
}
