package core;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

/**
 * Lookups on a context: the screen (ScopeHolder) it belongs to and the app's version.
 */
public final class ContextLookups {
  private ContextLookups() {
  }

  /** The ScopeHolder screen the context belongs to, found by unwrapping ContextWrappers. */
  public static ScopeHolder findScopeHolder(final Context context) {
    Context current = context;
    // Follows base contexts until it reaches a ScopeHolder. It throws when the chain ends without
    // one.
    while (!(current instanceof ScopeHolder)) {
      if (!(current instanceof ContextWrapper)) {
        throw new IllegalStateException("Context " + context + " does not belong to a ScopeHolder");
      }
      current = ((ContextWrapper) current).getBaseContext();
    }
    return (ScopeHolder) current;
  }

  /** The versionName of the app's package. */
  public static String getVersionName(final Context context) {
    try {
      // Flags 0 ask for no extra package details.
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      // The lookup of the app's own package is rethrown unchecked.
      throw new IllegalStateException(e);
    }
  }
}
