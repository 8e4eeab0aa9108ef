package com.vanniktech.ui;

import B5.IconResolver;

import U2.a_2;

import android.content.Context;
import android.util.AttributeSet;

import F5.ColorScheme;

import L4.ThemeResolver;

/**
 * Themed and styled [CheckBox]
 */

public final class CheckBox extends a_2 {
	/**
	 * All styling is delegated and runs only when a color scheme resolves.
	 */
	public CheckBox(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		ColorScheme colors = ThemeResolver.colorScheme(this);
		if (colors != null) {
			IconResolver.styleCheckBox(this, colors);
		}
	}
}
