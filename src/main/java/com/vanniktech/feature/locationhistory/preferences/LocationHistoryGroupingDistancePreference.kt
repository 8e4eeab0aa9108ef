/*
 * Shows the location-grouping distance as a drop-down of fixed meter values, reading and writing
 * it through the app component's groupingDistanceStore rather than through the preference's own
 * storage. createItems marks the stored value as selected, and onOptionSelected writes a new value
 * and updates the summary. The init block keeps the summary current by collecting settings changes
 * for the lifetime of the hosting activity's scope.
 */
package com.vanniktech.feature.locationhistory.preferences

import B5.LayoutManagerType
import B5.OptionItem
import B5.scopeHolder
import L4.screenScope
import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.lifecycleScope
import b5.appComponent
import com.vanniktech.feature.preferences.VanniktechDropDownPreference
import i5.DistanceOption
import kotlinx.coroutines.launch

class LocationHistoryGroupingDistancePreference @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : VanniktechDropDownPreference(context, attrs) {

  override fun createItems(): List<OptionItem> {
    val selectedDistance = context.appComponent.groupingDistanceStore.getDistance()

    // Sixteen distances in meters, 0 included; a stored distance that is not in this list, say 60,
    // leaves every option unselected.
    return listOf<Int>(
      0,
      10, 25, 50, 100, 150, 200, 250, 300, 400,
      500, 750, 1000, 1500, 2000, 2500
    ).map { distance ->
      DistanceOption(
        distance = distance,
        isSelected = distance == selectedDistance
      )
    }
  }

  override val orientation: LayoutManagerType
    get() = LayoutManagerType.STAGGERED

  override fun onOptionSelected(action: OptionItem) {
    if (action is DistanceOption) {
      context.appComponent.groupingDistanceStore.setDistance(action.distance)
      summary = context.appComponent.summary(context.getString(R.string.distance_meters), action.distance)
    } else {
      // Any other OptionItem type makes check throw IllegalStateException.
      check(false) { "Should never happen." }
    }
  }

  init {
    key = "preferenceLocationGroupingDistance"
    // Not persisted, because the value lives in groupingDistanceStore and the summary is built
    // from that store.
    isPersistent = false
    title = context.getString(R.string.group_locations)

    val activity = context.scopeHolder()
    activity.lifecycleScope.launch {
      // Refresh the summary whenever the observed settings change.
      context.appComponent.settings.changes(activity.screenScope()).collect {
        val preferenceContext = this@LocationHistoryGroupingDistancePreference.context
        val distance = preferenceContext.appComponent.groupingDistanceStore.getDistance()
        summary = preferenceContext.appComponent.summary(
          preferenceContext.getString(R.string.distance_meters),
          distance
        )
      }
    }
  }
}
