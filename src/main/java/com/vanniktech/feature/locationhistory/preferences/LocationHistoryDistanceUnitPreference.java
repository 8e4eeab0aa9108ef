/*
 * A settings drop-down that chooses the distance unit. The summary always shows the label of the
 * unit in the app component's distanceStore. createItems builds one action per DistanceUnit entry
 * and marks the current one. onActionClicked writes the picked unit back to the store, notifies
 * the component and refreshes the summary. The preference saves nothing of its own, because the
 * store holds the value.
 */
package com.vanniktech.feature.locationhistory.preferences;

import android.content.Context;
import android.util.AttributeSet;


import com.vanniktech.feature.preferences.VanniktechDropDownPreference;

import common.Action;
import common.LayoutManagerType;

import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;

import history.AppComponent;
import history.AppComponentKt;
import history.GroupingDistanceStore;

import historyactions.DistanceUnitAction;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;

import units.DistanceUnit;

public final class LocationHistoryDistanceUnitPreference extends VanniktechDropDownPreference {
   public LocationHistoryDistanceUnitPreference(Context context) {
      this(context, null, 2, null);
   }

   public LocationHistoryDistanceUnitPreference(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.setKey("preferenceLocationDistanceUnit");
      // Not persisted, since the unit lives in distanceStore and not in this preference's
      // SharedPreferences entry.
      this.setPersistent(false);
      this.setTitle(context.getString(2131886356));
      Context preferenceContext = this.getContext();
      DistanceUnit unit = AppComponentKt.component(preferenceContext).distanceStore.unit();
      preferenceContext = this.getContext();
      // The summary is read once at construction and then kept current by onActionClicked.
      this.setSummary(AppComponentKt.distanceUnitLabel(preferenceContext, unit));
   }

   // Default-argument constructor: bit 2 of the mask means the attribute set was omitted.
   public LocationHistoryDistanceUnitPreference(Context context, AttributeSet attrs, int defaultsMask, DefaultConstructorMarker marker) {
      this(context, (defaultsMask & 2) != 0 ? null : attrs);
   }

   @Override
   public final ArrayList createItems() {
      Context preferenceContext = this.getContext();
      DistanceUnit selected = AppComponentKt.component(preferenceContext).distanceStore.unit();
      preferenceContext = this.getContext();
      AppComponentKt.component(preferenceContext);
      EnumEntries units = DistanceUnit.ENTRIES;
      // The list is sized to the entry count, because collectionSizeOrDefault returns the size for
      // collections and 10 only otherwise.
      ArrayList items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(units, 10));
      Iterator iterator = units.iterator();

      while(iterator.hasNext()) {
         DistanceUnit unit = (DistanceUnit) iterator.next();
         // The selected flag is an identity check against the stored unit, so at most one item is
         // marked. None is marked if the store returns a unit that is not among the entries.
         items.add(new DistanceUnitAction(unit, unit == selected));
      }

      return items;
   }

   @Override
   public final LayoutManagerType getOrientation() {
      return LayoutManagerType.VERTICAL;
   }

   @Override
   public final void onActionClicked(Action action) {
      if (!(action instanceof DistanceUnitAction)) {
         // createItems yields only DistanceUnitAction, so any other action type means a caller
         // mix-up.
         throw new IllegalStateException("Should never happen.");
      } else {
         Context preferenceContext = this.getContext();
         AppComponent component = AppComponentKt.component(preferenceContext);
         DistanceUnitAction unitAction = (DistanceUnitAction) action;
         GroupingDistanceStore store = component.distanceStore;
         DistanceUnit unit = unitAction.unit;
         // Order matters here. The unit is stored before notifyChanged so listeners see the new
         // value, and the summary is updated from the same unit.
         store.setUnit(unit);
         AppComponentKt.component(preferenceContext).notifyChanged();
         preferenceContext = this.getContext();
         this.setSummary(AppComponentKt.distanceUnitLabel(preferenceContext, unit));
      }
   }
}
