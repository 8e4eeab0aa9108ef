package com.vanniktech.ui;

import views.TintUtils;
import views.ViewStyler;
import theme.ThemeResolver;
import colors.ColorScheme;
import radio.BaseRadioButton;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A radio button whose button drawable and text both take the scheme's colors.
 */
public final class RadioButton extends BaseRadioButton {

  public RadioButton(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    ColorScheme scheme = ThemeResolver.schemeOf(this);
    if (scheme != null) {
      final int tint = scheme.accentColor();
      final int color = scheme.textColor();
      final int colorFilled = scheme.secondaryTextColor();
      // Tints the button drawable separately, because applyColors styles the text and not the
      // check mark.
      setButtonTintList(TintUtils.colorStateList(tint));
      ViewStyler.applyColors(this, tint, color, colorFilled);
    }
  }
}
