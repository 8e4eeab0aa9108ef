/*
 * Builds a Material extended FAB filled with the scheme's primary color, with onPrimary text and
 * icon, then applies insets chosen by an XML attribute through DecorationApplier. Colors and
 * insets are independent: insets are applied even when no scheme resolves. When the attribute is
 * absent, or there are no attributes at all, the mode is SIDE.
 */
package com.vanniktech.ui;

import views.DecorationApplier;
import views.DecorationInsets;
import views.LayoutTarget;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.vanniktech.feature.R;

import kotlin.NoWhenBranchMatchedException;

import kotlin.collections.CollectionsKt;

import colors.ColorScheme;

import theme.ThemeResolver;

/**
 * An [ExtendedFloatingActionButton] themed with the primary color. Its insets come from the
 * XML attribute and default to [ExtendedFabInsets.SIDE].
 */

public final class ExtendedFab extends ExtendedFloatingActionButton {

	public ExtendedFab(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		ColorScheme colors = ThemeResolver.schemeOf(this);
		if (colors != null) {
			int primary = colors.primaryColor();
			boolean dark = colors.dark;
			int onPrimary = colors.onPrimaryColor().resolve(dark);
			int itemSelected = colors.rippleColor();

			ColorStateList defaultTint = ColorStateList.valueOf(primary);
			ViewCompat.setBackgroundTintList(this, defaultTint);

			setRippleColor(ColorStateList.valueOf(itemSelected));
			setTextColor(onPrimary);
			setIconTint(ColorStateList.valueOf(onPrimary));
		}

		ExtendedFabInsets layoutMode;
		if (attrs != null) {
			TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.UiExtendedFab);
			try {
				// hasValue separates "not set", which defaults to SIDE, from "set but out of
				// range", which getOrNull turns into null and which ends in applyDefault below.
				if (array.hasValue(R.styleable.UiExtendedFab_uiExtendedFabInsets)) {
					layoutMode = (ExtendedFabInsets) CollectionsKt.getOrNull(ExtendedFabInsets.ENTRIES, array.getInt(R.styleable.UiExtendedFab_uiExtendedFabInsets, -1));
				} else {
					layoutMode = ExtendedFabInsets.SIDE;
				}
			} finally {
				array.recycle();
			}
		} else {
			layoutMode = ExtendedFabInsets.SIDE;
		}

		// 1-based position of the mode, -1 when the value is out of range
		int m = layoutMode == null ? -1 : layoutMode.ordinal() + 1;
		if (m != -1) {
			if (m != 1) {
				if (m != 2) throw new NoWhenBranchMatchedException();

				// Every slot of the insets except the second gets this 8dp pixel value, and the
				// second gets 0.
				int spacing = context.getResources().getDimensionPixelSize(R.dimen.ui_spacing_dp8);
				DecorationApplier.apply(
					this,
					LayoutTarget.FAB,
					new DecorationInsets(
						spacing,
						0,
						spacing,
						spacing));
			}
		} else DecorationApplier.applyDefault(this);
	}
}
