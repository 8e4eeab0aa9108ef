package com.vanniktech.ui;

import views.DecorationApplier;
import views.DecorationInsets;
import B5.ExtendedFabInsets;
import views.LayoutTarget;
import views.TintUtils;

import theme.StyleableAttrs;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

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

		ColorScheme colors = ThemeResolver.colorScheme(this);
		if (colors != null) {
			int primary = colors.primaryColor();
			boolean dark = colors.dark;
			int onPrimary = colors.onPrimaryColor().resolve(dark);
			int itemSelected = colors.rippleColor();

			ColorStateList defaultTint = TintUtils.solidColors(primary);
			ViewCompat.setBackgroundTintList(this, defaultTint);

			setRippleColor(TintUtils.solidColors(itemSelected));
			setTextColor(onPrimary);
			setIconTint(TintUtils.solidColors(onPrimary));
		}

		// Defaults to the side mode when the attribute is absent or there are no attributes. A
		// value present but out of range yields null instead.
		ExtendedFabInsets layoutMode;
		if (attrs != null) {
			TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.EXTENDED_FAB);
			try {
				if (array.hasValue(0)) {
					layoutMode = (ExtendedFabInsets) CollectionsKt.getOrNull(ExtendedFabInsets.ENTRIES, array.getInt(0, -1));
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
		// A null mode applies the default decoration. The first mode applies nothing. The second
		// applies fab insets with spacing on three sides and zero for the second value.
		if (m != -1) {
			if (m != 1) {
				if (m != 2) throw new NoWhenBranchMatchedException();

				LayoutTarget layoutTarget = LayoutTarget.FAB;
				int spacing = context.getResources().getDimensionPixelSize(2131165813);
				// The last argument marks which values fall back to their defaults
				DecorationApplier.apply(
					this,
					layoutTarget,
					new DecorationInsets(
						spacing,
						0,
						spacing,
						spacing,
						2));
			}
		} else DecorationApplier.applyDefault(this);
	}
}
