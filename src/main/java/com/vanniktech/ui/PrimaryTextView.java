/*
 * Text view that, when a color scheme resolves for it, hands the scheme's accent, text and
 * secondary text colors to the shared styler during construction. Subscriptions added to the bag
 * live until the view is detached from its window.
 */
package com.vanniktech.ui;

import views.ViewStyler;
import disposables.DisposableBag;
import theme.ThemeResolver;
import colors.ColorScheme;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Text view styled with the scheme's accent, text and secondary text colors.
 */
public class PrimaryTextView extends androidx.appcompat.widget.AppCompatTextView {

  public final DisposableBag compositeDisposable = new DisposableBag();

  public PrimaryTextView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    // With a null scheme no color is set, so the AppCompat defaults from the layout stay.
    ColorScheme scheme = ThemeResolver.schemeOf(this);
    if (scheme != null) {
      ViewStyler.applyColors(this, scheme.accentColor(), scheme.textColor(), scheme.secondaryTextColor());
    }
  }

  public final DisposableBag getCompositeDisposable() {
    return compositeDisposable;
  }

  @Override
  public final void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Runs after the framework's detach work, so every subscription in the bag ends once per
    // detach.
    compositeDisposable.dispose();
  }
}
