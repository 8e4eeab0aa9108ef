/*
 * Creates a Material check box and, when a color scheme resolves for it, hands all styling to
 * CheckBoxStyler; otherwise the Material default colors remain.
 */
package com.vanniktech.ui;

import com.google.android.material.checkbox.MaterialCheckBox;

import android.content.Context;
import android.util.AttributeSet;

import colors.ColorScheme;

import theme.ThemeResolver;

/**
 * Themed and styled [CheckBox]
 */

public final class CheckBox extends MaterialCheckBox {
	public CheckBox(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		ColorScheme colors = ThemeResolver.schemeOf(this);
		if (colors != null) {
			CheckBoxStyler.styleCheckBox(this, colors);
		}
	}
}
