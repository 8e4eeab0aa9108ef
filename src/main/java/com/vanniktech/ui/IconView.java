package com.vanniktech.ui;

import B5.TintUtils;

import F5.ColorScheme;

import L4.ThemeResolver;

import android.content.Context;
import android.util.AttributeSet;

import n.o_2;

/**
 * An image view tinted with the theme's primary color.
 */

public final class IconView extends o_2 {

    /**
     * The tint is applied only when a color scheme resolves.
     */
    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);

        ColorScheme colors = ThemeResolver.colorScheme(this);
        if (colors != null) {
            int primary = colors.primaryColor();
            TintUtils.setTint(this, primary);
        }
    }
}
