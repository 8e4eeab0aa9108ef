/*
 * Builds a single-line Material auto-complete field whose input box and dropdown take their colors
 * from the view's resolved color scheme. All setup happens once in the constructor; when no scheme
 * resolves, the Material style's colors stay in place.
 */
package com.vanniktech.ui;

import views.ViewStyler;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import colors.ColorScheme;

import theme.ThemeResolver;

/**
 * A single-line auto-complete text view that applies the theme colors to the input box and
 * its dropdown.
 */

public final class AutoCompleteTextView extends MaterialAutoCompleteTextView {
    public AutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        // Runs only on API 26 (O) and later; earlier releases skip the call entirely.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) Api26Compat.disableAutofill(this);

        ColorScheme colors = ThemeResolver.schemeOf(this);
        if (colors != null) {
            int primary = colors.primaryColor();
            int textColor = colors.textColor();
            int onSurface = colors.secondaryTextColor();
            int popupBackground = colors.surfaceColor();
            int itemSelected = colors.rippleColor();

            ViewStyler.applyColors(this, primary, textColor, onSurface);
            // The dropdown popup is painted separately from the field, so it needs its own surface
            // background and its own ripple for the highlighted item.
            setDropDownBackgroundDrawable(new ColorDrawable(popupBackground));
            setSimpleItemSelectedRippleColor(ColorStateList.valueOf(itemSelected));
        }
    }
}
