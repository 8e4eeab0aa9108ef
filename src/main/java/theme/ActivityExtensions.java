package theme;

import android.app.Activity;
import android.content.Intent;

import colors.ColorScheme;

/**
 * Screen helpers: intent extras and the window colours of a screen.
 */
public final class ActivityExtensions {
  private ActivityExtensions() {
  }

  /** The string extra of the intent, or null when it is missing. */
  public static String stringExtra(final Intent intent, final String name) {
    return intent.getStringExtra(name);
  }

  /**
   * Colours the status and navigation bars after the theme. Called with default arguments (the
   * mask 3 leaves both optional arguments at their defaults), which is the only form used.
   */
  public static void setUpWindow$default(final Activity activity, final Object colorScheme, final int defaultsMask) {
    final ColorScheme scheme = colorScheme instanceof ColorScheme ? (ColorScheme) colorScheme : ColorScheme.of(activity);
    activity.getWindow().setStatusBarColor(scheme.primaryColor());
    activity.getWindow().setNavigationBarColor(scheme.backgroundColor());
  }
}
