/*
 * An AppCompat image view tinted once through TintUtils with the scheme's primary color at
 * construction; without a resolved scheme the image keeps its own colors.
 */
package com.vanniktech.ui;

import views.TintUtils;

import colors.ColorScheme;

import theme.ThemeResolver;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view tinted with the theme's primary color.
 */

public final class IconView extends AppCompatImageView {

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);

        ColorScheme colors = ThemeResolver.schemeOf(this);
        if (colors != null) {
            int primary = colors.primaryColor();
            TintUtils.tint(this, primary);
        }
    }
}
