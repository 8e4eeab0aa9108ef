package com.vanniktech.ui;

import B5.EditTextStyler;

import android.content.Context;
import android.util.AttributeSet;

import n.k_2;

import F5.ColorScheme;

import L4.ThemeResolver;

/**
 * A styled subclass of [EditText] that applies theme colors for the input box.
 */


public final class EditText extends k_2 {
	public EditText(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		ColorScheme colors = ThemeResolver.colorScheme(this);
		// Styling is skipped when no color scheme resolves.
		if (colors != null) EditTextStyler.style(this, colors);
	}
}
