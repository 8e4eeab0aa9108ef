package com.vanniktech.ui;

import views.TintUtils;
import colors.ColorScheme;
import colors.ContrastColor;
import theme.ThemeResolver;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A text input layout whose hints, counters, affixes and icons all share the text color, while
 * error parts use the palette's error color.
 */
public final class TextInputLayout extends com.google.android.material.textfield.TextInputLayout {

  public TextInputLayout(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    ColorScheme scheme = ThemeResolver.schemeOf(this);
    if (scheme != null) {
      final int tint = scheme.accentColor();
      final int color = scheme.textColor();
      final int error = scheme.palette.error.resolve(scheme.isDark);
      // A 25% alpha copy of the accent, used as the second stroke color in the state list.
      final int focused = new ContrastColor(tint, tint).withAlpha(0.25f).resolve(scheme.isDark);
      // The overflow counter uses the same color as the normal counter, so an overflow shows no
      // color change.
      setCounterOverflowTextColor(TintUtils.colorStateList(color));
      setCounterTextColor(TintUtils.colorStateList(color));
      setDefaultHintTextColor(TintUtils.colorStateList(color));
      setHintTextColor(TintUtils.colorStateList(color));
      setPlaceholderTextColor(TintUtils.colorStateList(color));
      setEndIconTintList(TintUtils.colorStateList(color));
      setHelperTextColor(TintUtils.colorStateList(color));
      setPrefixTextColor(TintUtils.colorStateList(color));
      setStartIconTintList(TintUtils.colorStateList(color));
      setSuffixTextColor(TintUtils.colorStateList(color));
      setErrorIconTintList(TintUtils.colorStateList(error));
      setBoxStrokeErrorColor(TintUtils.colorStateList(error));
      // The stroke switches between the accent and its faded copy, depending on the given state.
      setBoxStrokeColorStateList(TintUtils.stateList(16842908, tint, focused));
    }
  }
}
