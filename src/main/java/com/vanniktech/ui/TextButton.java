package com.vanniktech.ui;

import views.TintUtils;
import theme.ThemeResolver;
import colors.ColorScheme;
import com.google.android.material.button.MaterialButton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

/**
 * A text-style MaterialButton that is colored from the scheme when one resolves.
 */
public final class TextButton extends MaterialButton {

  public TextButton(final Context context, final AttributeSet a) {
    super(context, a, com.google.android.material.R.attr.materialButtonOutlinedStyle);
    ColorScheme scheme = ThemeResolver.schemeOf(this);
    if (scheme != null) {
      int primary = scheme.accentColor();
      // Becomes the second color of the state list below, used when the state does not match.
      int onPrimary = scheme.disabledColor(primary);
      int rippleColor = scheme.rippleColor();
      ColorStateList stateListOf = TintUtils.stateList(16842910, primary, onPrimary);
      setTextColor(stateListOf);
      setIconTint(stateListOf);
      // A transparent-zero stroke color, so the button shows no outline.
      setStrokeColor(TintUtils.colorStateList(0));
      // Clears any foreground tint from the style.
      setForegroundTintList(null);
      setRippleColor(TintUtils.colorStateList(rippleColor));
    }
  }
}
