package app.dynamiclinks;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

public abstract class FirebaseDynamicLinks {
  /** Returns an instance of this class corresponding to the default {@link FirebaseApp} instance. */
  public static synchronized FirebaseDynamicLinks getInstance() {
    // Both lookups synchronize on the class, so concurrent calls run one at a time.
    return getInstanceForApp(FirebaseApp.getDefaultInstance());
  }

  /**
   * Returns an instance of this class corresponding to the provided {@link FirebaseApp} instance.
   */
  public static synchronized FirebaseDynamicLinks getInstanceForApp(FirebaseApp app) {
    // The instance comes from the app's component lookup for this class; a null app throws
    // NullPointerException.
    return app.get(FirebaseDynamicLinks.class);
  }

  /**
   * Returns a task with the pending Dynamic Link data for the given intent.
   */
  public abstract Task<PendingDynamicLinkData> getDynamicLink(Intent intent);

  /**
   * Gets DynamicLink Settings.
   */
  public abstract DynamicLinkSettings getSettings();

}
