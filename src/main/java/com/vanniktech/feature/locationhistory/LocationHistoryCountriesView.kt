/*
 * Shows a vertical list of countries under "visited" and "unvisited" headers, with a flag, a name
 * and an optional check-in count for each country. When the view is attached to a window, it
 * subscribes to the database's country stats stream and passes each emitted list to a diffing
 * adapter. That adapter picks one of three delegates by the item's subtype. The subscription is
 * added to compositeDisposable.
 */
package com.vanniktech.feature.locationhistory

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import com.vanniktech.feature.database.plusAssign
import com.vanniktech.feature.languages.displayName
import com.vanniktech.feature.languages.drawableRes
import com.vanniktech.feature.locationhistory.data.CountriesStats
import com.vanniktech.feature.locationhistory.data.CountriesStatsCheckIns
import com.vanniktech.feature.locationhistory.data.CountriesStatsUnvisited
import com.vanniktech.feature.locationhistory.data.CountriesStatsVisited
import com.vanniktech.feature.locationhistory.databinding.LocationHistoryAdapterItemCountriesHeaderBinding
import com.vanniktech.feature.locationhistory.databinding.LocationHistoryAdapterItemCountriesStatsBinding
import com.vanniktech.ui.VanniktechRecyclerView
import com.vanniktech.ui.diffUtilString
import kotlin.LazyThreadSafetyMode

class LocationHistoryCountriesView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
) : VanniktechRecyclerView(context, attrs) {
  /**
   * Header row for the visited items; the text is fixed, so it is set once when the holder is
   * created rather than in a bind block.
   */
  private val adapterVisited =
    adapterDelegate<CountriesStatsVisited, CountriesStats>(R.layout.location_history_adapter_item_countries_header) {
      val binding = LocationHistoryAdapterItemCountriesHeaderBinding.bind(itemView)
      binding.textView.setText(R.string.location_history_countries_visited)
    }

  private val adapterUnvisited =
    adapterDelegate<CountriesStatsUnvisited, CountriesStats>(R.layout.location_history_adapter_item_countries_header) {
      val binding = LocationHistoryAdapterItemCountriesHeaderBinding.bind(itemView)
      binding.textView.setText(R.string.location_history_countries_unvisisted)
    }

  private val adapterStats =
    adapterDelegate<CountriesStatsCheckIns, CountriesStats>(R.layout.location_history_adapter_item_countries_stats) {
      val binding = LocationHistoryAdapterItemCountriesStatsBinding.bind(itemView)

      // Runs for every bind, so recycled rows get their flag and text reset.
      bind {
        binding.imageView.setImageResource(item.country.drawableRes())

        val displayName = displayName(item.country, item.stats.countryCode)
        // The count is prefixed only when it is positive: 3 check-ins gives one_two formatted with
        // the x_time text for 3 and the name, while 0 shows the bare name.
        binding.textView.text = if (item.stats.countryCheckIns > 0L) {
          context.getString(
            R.string.one_two,
            context.getString(R.string.x_time, item.stats.countryCheckIns),
            displayName,
          )
        } else {
          displayName
        }
      }
    }

  /**
   * Items are diffed by their id string, so an item keeping the same id across emissions is
   * treated as the same row.
   */
  internal val countriesAdapter: AsyncListDifferDelegationAdapter<CountriesStats> by lazy(LazyThreadSafetyMode.NONE) {
    AsyncListDifferDelegationAdapter(
      diffUtilString { it.id },
      adapterVisited,
      adapterUnvisited,
      adapterStats,
    )
  }

  init {
    isVerticalScrollBarEnabled = true
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    // Each emission replaces the whole list, and the adapter computes the differences against the
    // previous one.
    compositeDisposable += context.locationHistoryDependencies.database.observeCountryStats { countryStats ->
      countriesAdapter.setItems(countryStats)
    }

    // A fresh LinearLayoutManager is created and the adapter is reassigned on every attach.
    layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    adapter = countriesAdapter
  }
}
