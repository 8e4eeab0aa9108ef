package core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the feature views: a FrameLayout whose subscriptions end when it leaves the window.
 */
public class BaseLayout extends FrameLayout {
  public final CompositeDisposable compositeDisposable = new CompositeDisposable();

  public BaseLayout(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected void onDetachedFromWindow() {
    compositeDisposable.clear();
    super.onDetachedFromWindow();
  }
}
