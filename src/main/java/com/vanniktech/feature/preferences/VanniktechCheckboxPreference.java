/*
 * A checkbox preference that lets long titles wrap and recolors its row from the current theme
 * every time it is bound.
 */
package com.vanniktech.feature.preferences;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.CheckBoxPreference;

import colors.ColorScheme;

import common.ActivityOrContext;
import common.PreferenceUi;

import kotlin.jvm.internal.DefaultConstructorMarker;

import androidx.preference.PreferenceViewHolder;

import theme.ThemeResolver;

public class VanniktechCheckboxPreference extends CheckBoxPreference {
   public VanniktechCheckboxPreference(Context context) {
      this(context, null, 2, null);
   }

   public VanniktechCheckboxPreference(Context context, AttributeSet attrs) {
      super(context, attrs);
      // Titles may span several lines instead of being cut off.
      this.setSingleLineTitle(false);
   }

   // Default-argument constructor: bit 2 of the mask means the attribute set was omitted.
   public VanniktechCheckboxPreference(Context context, AttributeSet attrs, int defaultsMask, DefaultConstructorMarker marker) {
      this(context, (defaultsMask & 2) != 0 ? null : attrs);
   }

   @Override
   public final void onBindViewHolder(PreferenceViewHolder holder) {
      // The superclass binds first, then the theme colors overwrite its styling on the holder's
      // views.
      super.onBindViewHolder(holder);
      Context preferenceContext = this.getContext();
      // The scheme is resolved on every bind, so a recycled row always matches the theme in effect
      // at that moment.
      ThemeResolver resolver = ThemeResolver.from(preferenceContext);
      ColorScheme colorScheme = resolver.colorScheme(ActivityOrContext.resolve(preferenceContext));
      PreferenceUi.applyColors(colorScheme, holder);
   }
}
