package base;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.vanniktech.ui.ActivityExtensionsKt;

/**
 * The up arrow of a screen's action bar and its description.
 */
public final class UiHelpers {
  private UiHelpers() {
  }

  public static Drawable homeIndicator(final Activity activity) {
    return ActivityExtensionsKt.homeAsUpIndicator(activity);
  }

  public static String homeDescription(final Activity activity) {
    return ActivityExtensionsKt.homeAsUpContentDescription(activity);
  }

  /** Asks to confirm; the positive button runs the action, the negative one the other. */
  public static void showConfirmation(final Activity activity, final String title, final String message, final String positive, final String negative, final kotlin.jvm.functions.Function0<kotlin.Unit> onPositive, final kotlin.jvm.functions.Function0<kotlin.Unit> onNegative) {
    new androidx.appcompat.app.AlertDialog.Builder(activity)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positive, (dialog, which) -> onPositive.invoke())
        .setNegativeButton(negative, (dialog, which) -> onNegative.invoke())
        .show();
  }
}
