/*
 * Material text input field that delegates all scheme coloring to the shared edit-text styler, and
 * skips it when no scheme resolves.
 */
package com.vanniktech.ui;

import views.EditTextStyler;
import colors.ColorScheme;
import theme.ThemeResolver;

import android.content.Context;
import android.util.AttributeSet;

public final class TextInputEditText extends com.google.android.material.textfield.TextInputEditText {

  public TextInputEditText(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    ColorScheme scheme = ThemeResolver.schemeOf(this);
    if (scheme != null) {
      EditTextStyler.applyScheme(this, scheme);
    }
  }
}
