/*
 * Image view tinted with the scheme's text color so icons match the surrounding text; without a
 * scheme the image keeps its own colors.
 */
package com.vanniktech.ui;

import views.TintUtils;
import colors.ColorScheme;
import theme.ThemeResolver;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public final class TextIconView extends AppCompatImageView {

  public TextIconView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    ColorScheme scheme = ThemeResolver.schemeOf(this);
    if (scheme != null) {
      int textColor = scheme.textColor();
      TintUtils.tint(this, textColor);
    }
  }
}
