package com.vanniktech.feature.locationhistory.preferences;

import android.content.Context;
import android.util.AttributeSet;

import com.vanniktech.feature.preferences.VanniktechPreference;

import kotlinsupport.DefaultsMarker;

import listeners.IndexedClickListener;

/**
 * Entry that opens more information through a shared indexed click listener; the index 4 selects
 * its behavior.
 */
public final class LocationHistoryMoreInformationPreference extends VanniktechPreference {
   public LocationHistoryMoreInformationPreference(Context context) {
      this(context, null, 2, null);
   }

   public LocationHistoryMoreInformationPreference(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.setKey("LocationHistoryMoreInformation");
      this.Q_3 = false;
      this.setTitle(context.getString(2131886445));
      this.D = new IndexedClickListener(4, context);
   }

   // Default-argument constructor: bit 2 of the mask means the attribute set was omitted.
   public LocationHistoryMoreInformationPreference(Context context, AttributeSet attrs, int defaultsMask, DefaultsMarker marker) {
      // Any other mask bits are ignored; only bit 2 replaces the attribute set with null.
      this(context, (defaultsMask & 2) != 0 ? null : attrs);
   }
}
