package base;

import android.app.Activity;

/**
 * Dialogs of a screen.
 */
public final class UiHelpers {
  private UiHelpers() {
  }

  /** Asks to confirm; the positive button runs the action, the negative one the other. */
  public static void showConfirmation(final Activity activity, final String title, final String message, final String positive, final String negative, final kotlin.jvm.functions.Function0<kotlin.Unit> onPositive, final kotlin.jvm.functions.Function0<kotlin.Unit> onNegative) {
    // Shows at once. Dismissing without a button, e.g. by back or an outside tap, runs neither
    // action.
    new androidx.appcompat.app.AlertDialog.Builder(activity)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positive, (dialog, which) -> onPositive.invoke())
        .setNegativeButton(negative, (dialog, which) -> onNegative.invoke())
        .show();
  }
}
