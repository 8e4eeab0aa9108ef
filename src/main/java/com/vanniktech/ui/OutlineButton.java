/*
 * An outlined Material button, based on materialButtonOutlinedStyle, whose text, icon and stroke
 * share one color list keyed on state_enabled. The list is built from the primary color and its
 * disabled variant, so all three dim together when the button is disabled; the ripple uses the
 * scheme's ripple color.
 */
package com.vanniktech.ui;

import views.TintUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

import colors.ColorScheme;

import theme.ThemeResolver;

/**
 * An outlined [MaterialButton] whose text, icon and stroke use the theme's primary color.
 */

public final class OutlineButton extends MaterialButton {

	public OutlineButton(final Context context, final AttributeSet attrs) {
		super(context, attrs, com.google.android.material.R.attr.materialButtonOutlinedStyle);

		ColorScheme colors = ThemeResolver.schemeOf(this);
		if (colors != null) {
			int primary = colors.primaryColor();
			int primaryDisabled = colors.disabledColor(primary);
			int itemSelected = colors.rippleColor();

			ColorStateList contentColors = TintUtils.stateColors(
				android.R.attr.state_enabled,
				primary, primaryDisabled);

			setTextColor(contentColors);
			setIconTint(contentColors);
			setStrokeColor(contentColors);
			setForegroundTintList(null);
			setRippleColor(ColorStateList.valueOf(itemSelected));
		}
	}
}
