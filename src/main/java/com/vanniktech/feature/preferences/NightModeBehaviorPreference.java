/*
 * A settings drop-down that chooses the night-mode behavior. The summary reflects the behavior
 * stored in the theme's nightModeSettings. createItems offers every NightModeBehavior entry with
 * the current one marked. onActionClicked saves the choice, relabels the summary and applies the
 * matching AppCompat night mode at once. Persistence goes through NightModeSettings, not this
 * preference.
 */
package com.vanniktech.feature.preferences;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.app.AppCompatDelegate;

import com.vanniktech.feature.R;
import com.vanniktech.ui.Action;
import common.LayoutManagerType;
import common.PreferenceUi;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;

import kotlin.jvm.internal.DefaultConstructorMarker;

import nightmode.NightModeBehavior;

import prefui.NightModeAction;

import theme.NightModeSettings;
import theme.ThemeResolver;

public final class NightModeBehaviorPreference extends VanniktechDropDownPreference {
   public NightModeBehaviorPreference(Context context) {
      this(context, null, 2, null);
   }

   public NightModeBehaviorPreference(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.setKey("preferenceNightMode2");
      this.setPersistent(false);
      this.setTitle(context.getString(R.string.prefs_night_mode));
      Context preferenceContext = this.getContext();
      NightModeBehavior behavior = ThemeResolver.from(preferenceContext).nightModeSettings().behavior();
      // The summary is computed once here, and afterwards only onActionClicked changes it.
      this.setSummary(PreferenceUi.nightModeLabel(behavior, preferenceContext));
   }

   // Default-argument constructor: bit 2 of the mask means the attribute set was omitted.
   public NightModeBehaviorPreference(Context context, AttributeSet attrs, int defaultsMask, DefaultConstructorMarker marker) {
      this(context, (defaultsMask & 2) != 0 ? null : attrs);
   }

   @Override
   public final ArrayList createItems() {
      Context preferenceContext = this.getContext();
      NightModeBehavior selected = ThemeResolver.from(preferenceContext).nightModeSettings().behavior();
      EnumEntries<NightModeBehavior> behaviors = NightModeBehavior.ENTRIES;
      // The list is sized to the number of behaviors, because collectionSizeOrDefault uses the
      // collection's size.
      ArrayList items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(behaviors, 10));
      Iterator<NightModeBehavior> iterator = behaviors.iterator();

      while(iterator.hasNext()) {
         NightModeBehavior behavior = iterator.next();
         // Behaviors are compared by identity, so exactly one item is marked when the stored
         // behavior is one of the entries.
         items.add(new NightModeAction(behavior, behavior == selected));
      }

      return items;
   }

   @Override
   public final LayoutManagerType getOrientation() {
      return LayoutManagerType.VERTICAL;
   }

   @Override
   public final void onActionClicked(Action action) {
      if (!(action instanceof NightModeAction)) {
         // createItems produces only NightModeAction, so no other action type should reach this
         // method.
         throw new IllegalStateException("Should never happen.");
      } else {
         NightModeAction nightModeAction = (NightModeAction) action;
         Context preferenceContext = this.getContext();
         NightModeSettings settings = ThemeResolver.from(preferenceContext).nightModeSettings();
         NightModeBehavior behavior = nightModeAction.behavior;
         // The choice is saved before it is applied, so any recreation triggered by
         // setDefaultNightMode reads the new behavior.
         settings.setBehavior(behavior);
         this.setSummary(PreferenceUi.nightModeLabel(behavior, preferenceContext));
         // AppCompat applies the default night mode process-wide, so all AppCompat activities pick
         // up the change and are recreated if needed.
         AppCompatDelegate.setDefaultNightMode(behavior.nightMode);
      }
   }
}
