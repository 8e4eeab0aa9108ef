/*
 * Base preference that lets titles wrap, recolors each bound row from the theme's color scheme,
 * and owns a DisposableBag that is emptied when the preference is detached from its screen.
 */
package com.vanniktech.feature.preferences;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

import colors.ColorScheme;

import common.ActivityOrContext;
import common.PreferenceUi;

import kotlin.jvm.internal.DefaultConstructorMarker;

import androidx.preference.PreferenceViewHolder;

import disposables.DisposableBag;

import theme.ThemeResolver;

public class VanniktechPreference extends Preference {
   /**
    * Subscriptions added here are disposed together in onDetached().
    */
   public final DisposableBag disposables = new DisposableBag();

   public VanniktechPreference(Context context) {
      this(context, null, 2, null);
   }

   public VanniktechPreference(Context context, AttributeSet attrs) {
      super(context, attrs);
      // Titles may wrap onto several lines.
      this.setSingleLineTitle(false);
   }

   // Default-argument constructor: bit 2 of the mask means the attribute set was omitted.
   public VanniktechPreference(Context context, AttributeSet attrs, int defaultsMask, DefaultConstructorMarker marker) {
      this(context, (defaultsMask & 2) != 0 ? null : attrs);
   }

   @Override
   public void onBindViewHolder(PreferenceViewHolder holder) {
      // The superclass binds first, so the theme colors applied afterwards take precedence.
      super.onBindViewHolder(holder);
      Context preferenceContext = this.getContext();
      ThemeResolver resolver = ThemeResolver.from(preferenceContext);
      // The scheme is looked up on every bind, which keeps recycled rows in step with theme
      // changes.
      ColorScheme colorScheme = resolver.colorScheme(ActivityOrContext.resolve(preferenceContext));
      PreferenceUi.applyColors(colorScheme, holder);
   }

   @Override
   public final void onDetached() {
      super.onDetached();
      // Disposal runs after the superclass has finished detaching.
      this.disposables.dispose();
   }
}
