/*
 * Material radio button colored from the resolved scheme. The accent tints the button graphic and
 * is also passed with the text and secondary text colors to the shared styler.
 */
package com.vanniktech.ui;

import views.ViewStyler;
import theme.ThemeResolver;
import colors.ColorScheme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.google.android.material.radiobutton.MaterialRadioButton;

public final class RadioButton extends MaterialRadioButton {

  public RadioButton(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    ColorScheme scheme = ThemeResolver.schemeOf(this);
    if (scheme != null) {
      final int tint = scheme.accentColor();
      final int color = scheme.textColor();
      final int hintColor = scheme.secondaryTextColor();
      // The button tint is set directly because the styler call covers only the colors passed to
      // it.
      setButtonTintList(ColorStateList.valueOf(tint));
      ViewStyler.applyColors(this, tint, color, hintColor);
    }
  }
}
