package com.vanniktech.ui;

import views.TintUtils;
import theme.ThemeResolver;
import colors.ColorScheme;
import com.google.android.material.button.MaterialButton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * Built on the outlined Material button style, then the stroke is made transparent so only the
 * text, icon and ripple show.
 */
public final class TextButton extends MaterialButton {

  public TextButton(final Context context, final AttributeSet attrs) {
    super(context, attrs, com.google.android.material.R.attr.materialButtonOutlinedStyle);
    ColorScheme scheme = ThemeResolver.schemeOf(this);
    if (scheme != null) {
      int primary = scheme.accentColor();
      int disabled = scheme.disabledColor(primary);
      int rippleColor = scheme.rippleColor();
      // Enabled state uses the accent; otherwise the disabled color derived from that accent.
      ColorStateList contentColors = TintUtils.stateColors(android.R.attr.state_enabled, primary, disabled);
      setTextColor(contentColors);
      setIconTint(contentColors);
      setStrokeColor(ColorStateList.valueOf(Color.TRANSPARENT));
      // Removes the foreground tint so the ripple color below is not altered.
      setForegroundTintList(null);
      setRippleColor(ColorStateList.valueOf(rippleColor));
    }
  }
}
