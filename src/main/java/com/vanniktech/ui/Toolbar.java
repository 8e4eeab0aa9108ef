/*
 * Material toolbar colored from the scheme's palette and toolbar colors, each resolved for dark or
 * light mode, and always given the toolbar decoration.
 */
package com.vanniktech.ui;

import views.LayoutTarget;
import views.DecorationApplier;
import views.DecorationInsets;
import colors.ColorScheme;
import theme.ThemeResolver;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.MaterialToolbar;

public final class Toolbar extends MaterialToolbar {

  public Toolbar(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    ColorScheme scheme = ThemeResolver.schemeOf(this);
    if (scheme != null) {
      final int background = scheme.palette.toolbar.resolve(scheme.isDark);
      final int color = scheme.toolbarTitle.resolve(scheme.isDark);
      final int subtitleColor = scheme.toolbarSubtitle.resolve(scheme.isDark);
      // Reuses the title color so the navigation icon matches the title.
      final int navigationIconTint = scheme.toolbarTitle.resolve(scheme.isDark);
      setBackgroundColor(background);
      setTitleTextColor(color);
      setSubtitleTextColor(subtitleColor);
      setNavigationIconTint(navigationIconTint);
    }
    // Applied even when no scheme resolves, so layout insets do not depend on theming.
    DecorationApplier.apply(this, LayoutTarget.TOOLBAR, DecorationInsets.DEFAULT);
  }
}
