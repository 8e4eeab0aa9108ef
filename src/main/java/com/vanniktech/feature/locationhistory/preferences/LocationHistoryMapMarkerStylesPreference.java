/*
 * Declares a non-persisted settings entry, titled from a string resource and keyed
 * "LocationHistoryMapMarkerStyles", that inherits theme coloring and wrapping titles from
 * VanniktechPreference.
 */
package com.vanniktech.feature.locationhistory.preferences;

import android.content.Context;
import android.util.AttributeSet;

import com.vanniktech.feature.locationhistory.R;
import com.vanniktech.feature.preferences.VanniktechPreference;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LocationHistoryMapMarkerStylesPreference extends VanniktechPreference {
   public LocationHistoryMapMarkerStylesPreference(Context context) {
      this(context, null, 2, null);
   }

   public LocationHistoryMapMarkerStylesPreference(Context context, AttributeSet attrs) {
      super(context, attrs);
      // The key lets the preference screen find this entry; with persistence off, nothing is
      // written to SharedPreferences for it.
      this.setKey("LocationHistoryMapMarkerStyles");
      this.setPersistent(false);
      this.setTitle(context.getString(R.string.location_history_map_marker_styles));
   }

   // Default-argument constructor: bit 2 of the mask means the attribute set was omitted.
   public LocationHistoryMapMarkerStylesPreference(Context context, AttributeSet attrs, int defaultsMask, DefaultConstructorMarker marker) {
      this(context, (defaultsMask & 2) != 0 ? null : attrs);
   }
}
