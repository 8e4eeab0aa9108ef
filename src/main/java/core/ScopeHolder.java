package core;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the feature screens: the subscriptions added to disposables live as long as the screen
 * and are disposed when it is destroyed.
 */
public class ScopeHolder extends AppCompatActivity {
  /**
   * Disposed rather than cleared, so anything added after onDestroy is disposed at once.
   */
  public final CompositeDisposable disposables = new CompositeDisposable();

  @Override protected void onDestroy() {
    super.onDestroy();
    // Runs after super.onDestroy has finished.
    disposables.dispose();
  }

  /** Installs the toolbar as this screen's action bar; every screen offers the up arrow. */
  public final void setUpToolbar(final Toolbar toolbar) {
    setSupportActionBar(toolbar);
    final ActionBar actionBar = getSupportActionBar();
    // Guards against a null action bar.
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
  }
}
