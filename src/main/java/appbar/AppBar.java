package appbar;

import android.graphics.drawable.Drawable;

import androidx.appcompat.app.ActionBar;

/**
 * A screen's action bar, as handed out by the base activities.
 */
public final class AppBar {
  public final ActionBar actionBar;

  public AppBar(final ActionBar actionBar) {
    this.actionBar = actionBar;
  }

  public void setTitle(final CharSequence title) {
    actionBar.setTitle(title);
  }

  public void setHomeIndicator(final Drawable indicator) {
    actionBar.setHomeAsUpIndicator(indicator);
    actionBar.setDisplayHomeAsUpEnabled(true);
  }

  public void setHomeAsUpIndicator(final Drawable indicator) {
    actionBar.setHomeAsUpIndicator(indicator);
  }

  public void setHomeDescription(final CharSequence description) {
    actionBar.setHomeActionContentDescription(description);
  }

  public void setHomeActionContentDescription(final CharSequence description) {
    actionBar.setHomeActionContentDescription(description);
  }

  public void setHomeActionContentDescription(final int description) {
    actionBar.setHomeActionContentDescription(description);
  }
}
