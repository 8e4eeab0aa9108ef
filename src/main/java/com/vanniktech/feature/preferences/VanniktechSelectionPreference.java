/*
 * Base class for selection preferences that is built on VanniktechPreference and acts as a
 * SelectionProvider, with clicks handed to a SelectionClickListener holding this instance.
 */
package com.vanniktech.feature.preferences;

import android.content.Context;
import android.util.AttributeSet;

import collections.EmptyItemList;

import colors.ColorScheme;

import common.ActivityOrContext;
import common.PreferenceUi;

import prefholder.PreferenceHolder;

import prefui.SelectionClickListener;

import selection.SelectionProvider;

import theme.ThemeResolver;

public abstract class VanniktechSelectionPreference extends VanniktechPreference implements SelectionProvider {
   /**
    * Every instance shares the one EmptyItemList singleton as its default items.
    */
   public final EmptyItemList defaultItems = EmptyItemList.INSTANCE;

   public VanniktechSelectionPreference(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.Y = true;
      this.Z = false;
      // The listener is given this preference as its SelectionProvider.
      this.D = new SelectionClickListener(context, this);
   }

   @Override
   public final void v(PreferenceHolder holder) {
      // The superclass call comes first, then the theme colors are applied to the same holder.
      super.v(holder);
      Context preferenceContext = this.getContext();
      ThemeResolver resolver = ThemeResolver.from(preferenceContext);
      ColorScheme colorScheme = resolver.colorScheme(ActivityOrContext.resolve(preferenceContext));
      PreferenceUi.applyColors(colorScheme, holder);
   }
}
