/*
 * Captures an application context and reads its package name once, at construction. The
 * package-private constructor is reached through SplitInstallInfoProviderFactory.
 */
package app.splitinstall;

import android.content.Context;

import app.internal.Logger;

public final class SplitInstallInfoProvider {

  private static final Logger LOGGER = new Logger("SplitInstallInfoProvider");

  private final Context context;
  private final String packageName;

  SplitInstallInfoProvider(Context applicationContext) {
    context = applicationContext;
    packageName = applicationContext.getPackageName();
  }
}
