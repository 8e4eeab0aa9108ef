package history;

import android.content.Context;

/**
 * Entry to the app's parts from any context.
 */
public final class Components {
  private Components() {
  }

  public static LocationHistoryComponent of(final Context context) {
    // Builds a new component on every call; nothing is cached.
    return new LocationHistoryComponent(context);
  }
}
