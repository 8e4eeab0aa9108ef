/*
 * Declares the settings the location-history feature reads and writes: grouping, filtering,
 * paywall and ad flags, pin style, coloring, and map type.
 */
package com.vanniktech.feature.locationhistory

import com.vanniktech.feature.locationhistory.filter.LocationHistoryFilter

interface LocationHistoryPreferences {
  var locationGroupingDistance: Int
  val shouldShowInterstitialAd: Boolean
  val shouldPayForFiltering: Boolean
  val shouldPayAddingCheckIn: Boolean
  var needsToScheduleReminderWorker: Boolean
  var filter: LocationHistoryFilter
  var autoSizePin: Boolean
  var rainbowColoring: Boolean
  var rainbowColoringReverse: Boolean
  /**
   * Null means no map type has been chosen.
   */
  var mapType: Int?

  companion object {
    // This is the default value for locationGroupingDistance.
    const val LOCATION_GROUPING_DISTANCE_DEFAULT = 250
  }
}
