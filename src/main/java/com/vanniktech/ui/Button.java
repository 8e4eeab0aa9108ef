/*
 * Creates a filled Material button, based on materialButtonStyle, whose background, text, icon and
 * ripple follow the resolved scheme. Background and content each get a color list keyed on
 * state_enabled, so disabling the button swaps both at once.
 */
package com.vanniktech.ui;

import B5.ButtonDefaults;
import views.TintUtils;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

import colors.ColorScheme;

import theme.ThemeResolver;

/**
 * A [MaterialButton] filled with the theme's primary color.
 */

public final class Button extends MaterialButton {

	public Button(final Context context, final AttributeSet attrs) {
		super(context, attrs, com.google.android.material.R.attr.materialButtonStyle);

		ColorScheme colors = ThemeResolver.schemeOf(this);
		if (colors != null) {
			int primary = colors.primaryColor();
			int primaryDisabled = colors.disabledColor(primary);
			int onPrimary = colors.onPrimaryColor().resolve(colors.dark);
			// Disabled content is the palette's content color for the primary background, reduced
			// to a 0.60 alpha fraction, rather than a dimmed onPrimary.
			int disabled = ButtonDefaults.withAlpha(
					colors.palette.contentColorFor(primary, colors.dark),
					0.60f);
			int itemSelected = colors.rippleColor();

			ColorStateList bgTint = TintUtils.stateColors(
					android.R.attr.state_enabled,
					primary, primaryDisabled);

			// Applied as a tint through ViewCompat, so the Material background drawable is kept
			// and only its color follows the enabled state.
			ViewCompat.setBackgroundTintList(this, bgTint);

			ColorStateList contentColors = TintUtils.stateColors(
					android.R.attr.state_enabled,
					onPrimary, disabled);

			setTextColor(contentColors);
			setIconTint(contentColors);
			setRippleColor(ColorStateList.valueOf(itemSelected));
		}
	}
}
