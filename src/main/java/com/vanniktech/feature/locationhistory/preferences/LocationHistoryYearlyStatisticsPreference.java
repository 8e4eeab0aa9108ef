/*
 * Declares a non-persisted settings entry for the yearly statistics. It shares its title string
 * with the yearly statistics activity's app bar, and it delegates clicks to a
 * HistoryClickListener.
 */
package com.vanniktech.feature.locationhistory.preferences;

import android.content.Context;
import android.util.AttributeSet;

import com.vanniktech.feature.locationhistory.R;
import com.vanniktech.feature.preferences.VanniktechPreference;

import historyactions.HistoryClickListener;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LocationHistoryYearlyStatisticsPreference extends VanniktechPreference {
   public LocationHistoryYearlyStatisticsPreference(Context context) {
      this(context, null, 2, null);
   }

   public LocationHistoryYearlyStatisticsPreference(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.setKey("LocationHistoryYearlyStatistics");
      this.setPersistent(false);
      this.setTitle(context.getString(R.string.location_history_yearly_statistics));
      // The click handling is fixed at construction, so subclasses or callers that replace the
      // listener later override this behavior.
      this.setOnPreferenceClickListener(new HistoryClickListener(context, 0));
   }

   // Default-argument constructor: bit 2 of the mask means the attribute set was omitted.
   public LocationHistoryYearlyStatisticsPreference(Context context, AttributeSet attrs, int defaultsMask, DefaultConstructorMarker marker) {
      this(context, (defaultsMask & 2) != 0 ? null : attrs);
   }
}
