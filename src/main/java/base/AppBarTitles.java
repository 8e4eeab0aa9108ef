package base;

import appbar.AppBar;

/**
 * Titles of a screen's action bar.
 */
public final class AppBarTitles {
  private AppBarTitles() {
  }

  public static void setTitle(final AppBar appBar, final String title) {
    appBar.setTitle(title);
  }
}
