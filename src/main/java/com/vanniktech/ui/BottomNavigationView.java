package com.vanniktech.ui;

import views.TintUtils;


import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import colors.ColorScheme;

import theme.ThemeResolver;

/**
 * A bottom navigation that always shows its labels and takes its colors from the theme.
 */
public final class BottomNavigationView extends com.google.android.material.bottomnavigation.BottomNavigationView {

    /**
     * Shows labels on every item and lifts the bar by a dimension resource.
     */
    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Labeled placement + elevation
        setLabelVisibilityMode(1);
        float elevationPx = context.getResources().getDimension(2131165344);
        setElevation(elevationPx);

        // Theme
        ColorScheme colors = ThemeResolver.colorScheme(this);
        // When no color scheme resolves, only the label mode and elevation are applied.
        if (colors != null) {
            int surface = colors.palette.navigationBarColor.resolve(colors.dark);
            int primary = colors.textColor();
            int onSurface = colors.secondaryTextColor();
            int itemSelected = colors.rippleColor();

            // Icon + label color states
            ColorStateList tint = TintUtils.stateColors(
                    android.R.attr.state_checked,
                    primary,
                    onSurface);

            setItemIconTintList(tint);
            setItemRippleColor(TintUtils.solidColors(itemSelected));
            setItemTextColor(tint);
            setBackgroundColor(surface);
        }
    }
}
