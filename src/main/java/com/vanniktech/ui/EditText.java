package com.vanniktech.ui;

import views.EditTextStyler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import colors.ColorScheme;

import theme.ThemeResolver;

/**
 * A styled subclass of [EditText] that applies theme colors for the input box.
 */


public final class EditText extends AppCompatEditText {
	public EditText(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		ColorScheme colors = ThemeResolver.schemeOf(this);
		// Styling is skipped when no color scheme resolves.
		if (colors != null) EditTextStyler.applyScheme(this, colors);
	}
}
