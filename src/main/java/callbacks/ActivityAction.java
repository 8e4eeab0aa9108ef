package callbacks;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import io.reactivex.functions.Action;

/**
 * Work a screen registers to run when its subscriptions end, i.e. when it is destroyed. Kind 3
 * hides the soft keyboard the screen's fields may have opened.
 */
public final class ActivityAction implements Action {
  private final int kind;
  private final Activity activity;

  public ActivityAction(final int kind, final Activity activity) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override public void run() {
    // Only kind 3 is handled; any other kind throws when run, not when constructed.
    if (kind != 3) {
      throw new IllegalArgumentException("Unknown kind " + kind);
    }
    // The decor view's token stands for the whole window, so it works whichever field has focus.
    final View focus = activity.getWindow().getDecorView();
    final InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    // Without the service there is no keyboard to hide.
    if (inputMethodManager != null) {
      inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }
  }
}
