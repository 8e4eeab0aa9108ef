/*
 * Each call to invoke builds a new adapter whose two delegates render a mixed CountryListItem
 * list. Country rows load their flag through the view's image loader, and place rows show a name
 * and a check-in count. The async differ matches old and new rows by their id strings, so rows
 * keep their identity across updates; the country row's id is prefixed "country-".
 */
package history

import android.content.Context
import android.widget.TextView
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import com.vanniktech.feature.languages.drawableRes
import com.vanniktech.feature.locationhistory.LocationHistoryCountryView
import com.vanniktech.feature.locationhistory.PlaceInfo
import com.vanniktech.feature.locationhistory.R
import com.vanniktech.feature.locationhistory.databinding.LocationHistoryAdapterItemCountriesStatsBinding
import com.vanniktech.ui.diffUtilString

/**
 * Builds the country screen's list adapter: the country with its flag, then its places, whose tap
 * opens the place screen.
 */
class CountryAdapterFactory(
  private val view: LocationHistoryCountryView,
  private val context: Context,
) : () -> AsyncListDifferDelegationAdapter<CountryListItem> {
  override fun invoke() = AsyncListDifferDelegationAdapter(diffUtilString<CountryListItem> { it.id }, countryDelegate(), placeDelegate())

  /**
   * The binding is made once per row view, and the bind block runs again for each item shown in
   * that view.
   */
  private fun countryDelegate() = adapterDelegate<CountryItem, CountryListItem>(R.layout.location_history_adapter_item_countries_stats) {
    val binding = LocationHistoryAdapterItemCountriesStatsBinding.bind(itemView)
    bind {
      view.imageLoader.load(item.country.drawableRes(), binding.imageView)
      binding.textView.text = item.name
    }
  }

  private fun placeDelegate() = adapterDelegate<PlaceItem, CountryListItem>(R.layout.location_history_adapter_item_country_place) {
    val display = itemView.findViewById<TextView>(R.id.display)
    val checkIns = itemView.findViewById<TextView>(R.id.checkIns)
    // The listener is set once per view, but item is read when the tap happens, so the tap opens
    // whichever place the row shows at that moment, with weight 1f.
    itemView.setOnClickListener { view.activity.startPlaceActivity(PlaceInfo(item.color, 1f, item.placeId)) }
    bind {
      display.text = item.display
      checkIns.text = context.getString(R.string.location_history_statistics_check_ins, item.checkIns)
    }
  }
}
