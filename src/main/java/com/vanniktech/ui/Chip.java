/*
 * Material chip colored from the resolved scheme. Background and content both switch on
 * state_selected: the background between primary and the palette's chip color, the content between
 * onPrimary and the normal text color.
 */
package com.vanniktech.ui;

import views.TintUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import colors.ColorScheme;

import theme.ThemeResolver;

/**
 * A [Chip] whose colors follow the theme and change with its selected state.
 */

public final class Chip extends com.google.android.material.chip.Chip {

	public Chip(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		ColorScheme colors = ThemeResolver.schemeOf(this);
		if (colors != null) {
			int surfaceContainerLow = colors.palette.chipColor.resolve(colors.dark);
			int primary = colors.primaryColor();
			int textColor = colors.textColor();
			int onPrimaryContainer = colors.onPrimaryColor().resolve(colors.dark);
			int itemSelected = colors.rippleColor();

			// The same list tints the close icon, the chip icon and the text, so all three change
			// together when the selection changes.
			ColorStateList contentColors = TintUtils.stateColors(
				android.R.attr.state_selected,
				onPrimaryContainer, textColor);

			setCloseIconTint(contentColors);
			setChipIconTint(contentColors);
			setTextColor(contentColors);
			setRippleColor(ColorStateList.valueOf(itemSelected));
			setChipBackgroundColor(TintUtils.stateColors(
				android.R.attr.state_selected,
				primary, surfaceContainerLow));
		}
	}
}
