/*
 * Sets up a Material bottom navigation bar that always shows item labels and is raised by an
 * elevation taken from a dimension resource, then colors it from the resolved scheme. The bar
 * background comes from the palette's navigation bar color for the current light or dark mode;
 * without a scheme, only the labels and elevation change.
 */
package com.vanniktech.ui;

import views.TintUtils;


import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.vanniktech.feature.R;

import colors.ColorScheme;

import theme.ThemeResolver;

/**
 * A bottom navigation that always shows its labels and takes its colors from the theme.
 */
public final class BottomNavigationView extends com.google.android.material.bottomnavigation.BottomNavigationView {

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Labeled placement + elevation
        setLabelVisibilityMode(LABEL_VISIBILITY_LABELED);
        // getDimension returns pixels already scaled for the screen density, which is the unit
        // setElevation expects.
        float elevationPx = context.getResources().getDimension(R.dimen.ui_bottom_navigation_elevation);
        setElevation(elevationPx);

        // Theme
        ColorScheme colors = ThemeResolver.schemeOf(this);
        if (colors != null) {
            int surface = colors.palette.navigationBarColor.resolve(colors.dark);
            int textColor = colors.textColor();
            int onSurface = colors.secondaryTextColor();
            int itemSelected = colors.rippleColor();

            // Icon + label color states
            ColorStateList tint = TintUtils.stateColors(
                    android.R.attr.state_checked,
                    textColor,
                    onSurface);

            setItemIconTintList(tint);
            setItemRippleColor(ColorStateList.valueOf(itemSelected));
            setItemTextColor(tint);
            setBackgroundColor(surface);
        }
    }
}
