/*
 * Declares a non-persisted settings entry keyed "LocationHistoryMoreInformation". Its title comes
 * from a resource, and a click is handed to an IndexedClickListener built with the context.
 */
package com.vanniktech.feature.locationhistory.preferences;

import android.content.Context;
import android.util.AttributeSet;

import com.vanniktech.feature.preferences.VanniktechPreference;

import kotlin.jvm.internal.DefaultConstructorMarker;

import listeners.IndexedClickListener;

public final class LocationHistoryMoreInformationPreference extends VanniktechPreference {
   public LocationHistoryMoreInformationPreference(Context context) {
      this(context, null, 2, null);
   }

   public LocationHistoryMoreInformationPreference(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.setKey("LocationHistoryMoreInformation");
      this.setPersistent(false);
      this.setTitle(context.getString(2131886445));
      // The listener is created once per preference instance and keeps the constructor's context.
      this.setOnPreferenceClickListener(new IndexedClickListener(4, context));
   }

   // Default-argument constructor: bit 2 of the mask means the attribute set was omitted.
   public LocationHistoryMoreInformationPreference(Context context, AttributeSet attrs, int defaultsMask, DefaultConstructorMarker marker) {
      this(context, (defaultsMask & 2) != 0 ? null : attrs);
   }
}
