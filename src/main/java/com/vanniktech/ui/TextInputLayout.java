/*
 * Material text input layout colored from the resolved scheme. Text, hint, counter, prefix,
 * suffix, helper text and icons take the text color, error parts take the palette's error color,
 * and the box outline switches between the full accent when focused and a faded accent otherwise.
 */
package com.vanniktech.ui;

import views.TintUtils;
import colors.ColorScheme;
import colors.ContrastColor;
import theme.ThemeResolver;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

public final class TextInputLayout extends com.google.android.material.textfield.TextInputLayout {

  public TextInputLayout(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    ColorScheme scheme = ThemeResolver.schemeOf(this);
    if (scheme != null) {
      final int tint = scheme.accentColor();
      final int color = scheme.textColor();
      final int error = scheme.palette.error.resolve(scheme.isDark);
      // Accent at 25% alpha, resolved for dark or light mode, used as the unfocused outline color.
      final int unfocusedStroke = new ContrastColor(tint, tint).withAlpha(0.25f).resolve(scheme.isDark);
      setCounterOverflowTextColor(ColorStateList.valueOf(color));
      setCounterTextColor(ColorStateList.valueOf(color));
      setDefaultHintTextColor(ColorStateList.valueOf(color));
      setHintTextColor(ColorStateList.valueOf(color));
      setPlaceholderTextColor(ColorStateList.valueOf(color));
      setEndIconTintList(ColorStateList.valueOf(color));
      setHelperTextColor(ColorStateList.valueOf(color));
      setPrefixTextColor(ColorStateList.valueOf(color));
      setStartIconTintList(ColorStateList.valueOf(color));
      setSuffixTextColor(ColorStateList.valueOf(color));
      setErrorIconTintList(ColorStateList.valueOf(error));
      setBoxStrokeErrorColor(ColorStateList.valueOf(error));
      // Focused state gives the full accent; every other state gets the faded variant.
      setBoxStrokeColorStateList(TintUtils.stateColors(android.R.attr.state_focused, tint, unfocusedStroke));
    }
  }
}
