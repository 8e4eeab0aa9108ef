package core;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.vanniktech.ui.ActivityExtensionsKt;

/**
 * Screen helpers: the up arrow of the action bar and the transition of a started screen.
 */
public final class ActivityUi {
  private ActivityUi() {
  }

  /** Applies the entering animation of the screen just started from the activity. */
  public static void applyTransition(final Activity activity, final UiAnimationType uiAnimationType) {
    if (uiAnimationType == UiAnimationType.MODALLY) {
      activity.overridePendingTransition(androidx.appcompat.R.anim.abc_slide_in_bottom, androidx.appcompat.R.anim.abc_fade_out);
    }
  }

  /** The up arrow shown as home indicator. */
  public static Drawable homeAsUpIndicator(final Context context) {
    return ActivityExtensionsKt.homeAsUpIndicator(context);
  }

  /** The content description of the up arrow, as a string resource. */
  public static int homeAsUpConfiguration(final Context context) {
    return com.vanniktech.feature.R.string.ui_navigate_up;
  }
}
