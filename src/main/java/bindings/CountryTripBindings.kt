package bindings

import android.widget.CompoundButton
import android.widget.LinearLayout
import com.vanniktech.feature.gps.VanniktechMapView
import com.vanniktech.feature.locationhistory.LocationHistoryCountryTripView
import com.vanniktech.ui.AutoCompleteTextView
import com.vanniktech.ui.Button
import com.vanniktech.ui.Toolbar
import com.vanniktech.ui.configuration.AnyConfigurationVerticalView

/** Binding of the country trip screen's layout. */
class CountryTripActivityBinding(
  @JvmField val root: LinearLayout,
  @JvmField val countryTripView: LocationHistoryCountryTripView,
  @JvmField val toolbar: Toolbar,
)

/** The trip form: country and trip inputs, the date with its "no date" toggle, the map and save. */
open class CountryTripViewBinding(
  @JvmField val mapView: VanniktechMapView,
  @JvmField val countryInput: AutoCompleteTextView,
  @JvmField val tripInput: AutoCompleteTextView,
  @JvmField val dateField: AnyConfigurationVerticalView,
  @JvmField val noDateToggle: CompoundButton,
  @JvmField val saveButton: Button,
)
