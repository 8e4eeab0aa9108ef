package databinding

import bindings.CountryTripViewBinding
import com.vanniktech.feature.gps.VanniktechMapView
import com.vanniktech.feature.locationhistory.LocationHistoryCountryTripView
import com.vanniktech.ui.AutoCompleteTextView
import com.vanniktech.ui.Button
import com.vanniktech.ui.CheckBox
import com.vanniktech.ui.configuration.AnyConfigurationVerticalView

/**
 * Binding of the trip view's layout under its ids (from, onlyThisCountry, round, mapView, remove,
 * to), which hold the country input, the date field, the "no date" toggle, the map, the save
 * button and the trip input of the form.
 */
class LocationHistoryCountryTripBinding(
  @JvmField val root: LocationHistoryCountryTripView,
  from: AutoCompleteTextView,
  onlyThisCountry: AnyConfigurationVerticalView,
  round: CheckBox,
  mapView: VanniktechMapView,
  remove: Button,
  to: AutoCompleteTextView,
) : CountryTripViewBinding(mapView, from, to, onlyThisCountry, round, remove)
