package base;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import appbar.AppBar;
import core.ScopeHolder;

/**
 * Base of the app's screens: a toolbar installed with useToolbar is handed out as appBar().
 */
public class BaseActivity extends ScopeHolder {
  /** Installs the toolbar as this screen's action bar. */
  public final void useToolbar(final Toolbar toolbar) {
    setSupportActionBar(toolbar);
  }

  /** The action bar installed by useToolbar, or null before. */
  public final AppBar appBar() {
    final ActionBar actionBar = getSupportActionBar();
    return actionBar != null ? new AppBar(actionBar) : null;
  }
}
