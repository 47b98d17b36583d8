/*
 * Each get call takes a Context from the wrapped provider and builds a new
 * SplitInstallInfoProvider from it. A non-null value that is not a Context makes the cast throw
 * ClassCastException.
 */
package app.splitinstall;

import android.content.Context;

import app.internal.Provider;

/** Factory for SplitInstallInfoProvider. */
public final class SplitInstallInfoProviderFactory implements Provider {

  private final Provider contextProvider;

  public SplitInstallInfoProviderFactory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    Context context = (Context) contextProvider.get();
    return new SplitInstallInfoProvider(context);
  }
}
