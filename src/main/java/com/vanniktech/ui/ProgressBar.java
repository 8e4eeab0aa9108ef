/*
 * Progress bar whose indeterminate animation is tinted with the scheme's accent color; with no
 * resolved scheme the platform's default tint remains.
 */
package com.vanniktech.ui;

import theme.ThemeResolver;
import colors.ColorScheme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

public final class ProgressBar extends android.widget.ProgressBar {

  public ProgressBar(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    ColorScheme scheme = ThemeResolver.schemeOf(this);
    if (scheme != null) {
      setIndeterminateTintList(ColorStateList.valueOf(scheme.accentColor()));
    }
  }
}
