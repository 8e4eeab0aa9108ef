package core;

import androidx.appcompat.app.ActionBar;

/**
 * Helpers for a screen's action bar.
 */
public final class ActionBars {
  private ActionBars() {
  }

  public static void setTitle(final ActionBar actionBar, final CharSequence title) {
    actionBar.setTitle(title);
  }
}
