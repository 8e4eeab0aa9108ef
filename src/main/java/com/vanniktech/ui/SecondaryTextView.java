package com.vanniktech.ui;

import views.ViewStyler;
import theme.ThemeResolver;
import colors.ColorScheme;
import colors.ContrastColor;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Text view styled with the scheme's secondary text color and a dimmed variant of it.
 */
public final class SecondaryTextView extends androidx.appcompat.widget.AppCompatTextView {

  /**
   * Uses the secondary text color as the main color, and a 25% alpha copy of it as the third
   * color. The accent is passed as the first color.
   */
  public SecondaryTextView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    ColorScheme scheme = ThemeResolver.schemeOf(this);
    if (scheme != null) {
      int sColor = scheme.secondaryTextColor();
      int accent = scheme.accentColor();
      // The same color is given for both variants, so the result does not vary with isDark apart
      // from resolve.
      int dim25 = new ContrastColor(sColor, sColor).withAlpha(0.25f).resolve(scheme.isDark);
      ViewStyler.applyColors(this, accent, sColor, dim25);
    }
  }
}
