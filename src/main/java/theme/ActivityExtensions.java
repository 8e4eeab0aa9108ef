package theme;

import android.app.Activity;

import colors.ColorScheme;

/**
 * Screen helpers: the window colours of a screen.
 */
public final class ActivityExtensions {
  private ActivityExtensions() {
  }

  /** Colours the status and navigation bars after the theme. */
  public static void setUpWindow(final Activity activity) {
    // The colours are read once here, so a later theme change needs another call.
    final ColorScheme scheme = ColorScheme.of(activity);
    activity.getWindow().setStatusBarColor(scheme.primaryColor());
    activity.getWindow().setNavigationBarColor(scheme.backgroundColor());
  }
}
