/*
 * A plain View filled with the palette's divider color for the current mode, whose measured height
 * is always the ui_divider_size dimension in pixels, whatever the parent requests.
 */
package com.vanniktech.ui;

import colors.ColorScheme;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vanniktech.feature.R;

/**
 * A themed divider line with a fixed height.
 */

public final class Divider extends View {

	public Divider(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		ColorScheme colors = theme.ThemeResolver.schemeOf(this);
		if (colors != null) {
			int outlineVariant = colors.palette.dividerColor.resolve(colors.dark);
			setBackgroundColor(outlineVariant);
		}
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The height the parent proposed is discarded in favor of this fixed pixel size.
		int heightPx = getResources().getDimensionPixelSize(R.dimen.ui_divider_size);
		setMeasuredDimension(widthMeasureSpec, heightPx);
	}
}
