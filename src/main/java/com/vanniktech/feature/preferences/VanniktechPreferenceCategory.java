/*
 * A preference category header that recolors itself from the theme's color scheme each time its
 * row is bound.
 */
package com.vanniktech.feature.preferences;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceCategory;

import colors.ColorScheme;

import common.ActivityOrContext;
import common.PreferenceUi;

import kotlin.jvm.internal.DefaultConstructorMarker;

import androidx.preference.PreferenceViewHolder;

import theme.ThemeResolver;

public class VanniktechPreferenceCategory extends PreferenceCategory {
   public VanniktechPreferenceCategory(Context context) {
      this(context, null, 2, null);
   }

   public VanniktechPreferenceCategory(Context context, AttributeSet attrs) {
      // No extra setup happens here; unlike the other preferences, the category keeps the default
      // single-line title setting.
      super(context, attrs);
   }

   // Default-argument constructor: bit 2 of the mask means the attribute set was omitted.
   public VanniktechPreferenceCategory(Context context, AttributeSet attrs, int defaultsMask, DefaultConstructorMarker marker) {
      this(context, (defaultsMask & 2) != 0 ? null : attrs);
   }

   @Override
   public final void onBindViewHolder(PreferenceViewHolder holder) {
      // The superclass binds the header first, then the theme colors are laid over its views.
      super.onBindViewHolder(holder);
      Context preferenceContext = this.getContext();
      ThemeResolver resolver = ThemeResolver.from(preferenceContext);
      // The scheme is resolved on each bind, so rows reused by the list show the current theme's
      // colors.
      ColorScheme colorScheme = resolver.colorScheme(ActivityOrContext.resolve(preferenceContext));
      PreferenceUi.applyColors(colorScheme, holder);
   }
}
