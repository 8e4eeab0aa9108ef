/*
 * Presents the location grouping distance as a dropdown of fixed metre values, persisted under
 * KEY. The labels add an "m" suffix, while the stored values are plain integer strings, so the
 * change listener can parse them back to Int and refresh the summary. The initial summary is read
 * from the location history preferences instead.
 */
package com.vanniktech.feature.locationhistory.preferences

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference
import com.vanniktech.feature.languages.VanniktechDropDownPreference
import com.vanniktech.feature.locationhistory.LocationHistoryPreferences
import com.vanniktech.feature.locationhistory.R
import com.vanniktech.feature.locationhistory.locationHistoryDependencies

internal class LocationGroupingDistancePreference(context: Context, attrs: AttributeSet? = null) : VanniktechDropDownPreference(context, attrs) {
  init {
    key = KEY
    isPersistent = true
    title = context.getString(R.string.location_history_group_locations_together)
    // The default is stored as a string because the dropdown persists entry values as strings;
    // the default must stay one of ENTRIES or no entry is preselected.
    setDefaultValue(LocationHistoryPreferences.LOCATION_GROUPING_DISTANCE_DEFAULT.toString())

    entries = ENTRIES.map { displayString(it) }.toTypedArray()
    entryValues = ENTRIES.map { it.toString() }.toTypedArray()

    // This is the summary shown before any change, so it reflects the value read at construction.
    summary = displayString(context.locationHistoryDependencies.preferences.locationGroupingDistance)

    // Returning true lets the new value be persisted. For example, picking "150m" passes "150",
    // which becomes the summary "150m".
    onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
      updateSummary((newValue as String).toInt())
      true
    }
  }

  private fun updateSummary(newValue: Int) {
    summary = displayString(newValue)
  }

  private fun displayString(value: Int) = "${value}m"

  companion object {
    const val KEY = "preferenceLocationGroupingDistance"

    val ENTRIES = listOf(50, 100, 150, 200, 250, 300, 400, 500, 750, 1000, 1500, 2000, 2500)
  }
}
