package core;

import android.app.Activity;

/**
 * Screen helpers: the transition of a started screen.
 */
public final class ActivityUi {
  private ActivityUi() {
  }

  /** Applies the entering animation of the screen just started from the activity. */
  public static void applyTransition(final Activity activity, final UiAnimationType uiAnimationType) {
    // Other types keep the default transition. It must run right after the screen is started.
    if (uiAnimationType == UiAnimationType.MODALLY) {
      activity.overridePendingTransition(androidx.appcompat.R.anim.abc_slide_in_bottom, androidx.appcompat.R.anim.abc_fade_out);
    }
  }
}
