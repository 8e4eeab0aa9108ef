package history

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.google.android.gms.maps.model.LatLng
import com.squareup.sqldelight.db.SqlCursor
import com.vanniktech.feature.gps.map.MapView
import com.vanniktech.feature.i18n.Country
import com.vanniktech.feature.locationhistory.LocationHistoryCountryTripView
import com.vanniktech.feature.locationhistory.R
import common.Localizer
import java.util.UUID
import kotlinx.datetime.LocalDate
import lang.ObjectHolder
import sqldriver.DatabaseHandle

/**
 * Screens reach the trip queries through LocationHistoryComponent's countryTripStore.
 */
class CountryTripStore(@JvmField val database: CountryTripDatabase)

class CountryTripDatabase(@JvmField val countryTripQueries: CountryTripQueries)

class Storage(@JvmField val database: DatabaseHandle)

class MapSettings {
  /** The map style of the app's maps. */
  fun mapStyle() = com.vanniktech.feature.locationhistory.R.raw.location_history_maps
}

/** The trip's name and its country, e.g. "Summer, Italy"; the country alone for a trip without a name. */
fun tripName(countryTrip: CountryTrip, localizer: Localizer): String =
  listOfNotNull(countryTrip.trip, localizer.countryName(CountryTrips.countryOf(countryTrip))).joinToString(", ")

object CountryTrips {
  // Never returns null, unlike CountryCodes.parse, so a code of no known country passes through as
  // a Country.
  @JvmStatic fun countryOf(countryTrip: CountryTrip): Country = Country.fromCode(countryTrip.country)
}

/** Builds a trip from its columns. */
class CountryTripConstructor : (String, String, String?, LocalDate?) -> CountryTrip {
  override fun invoke(id: String, country: String, trip: String?, date: LocalDate?) = CountryTrip(id, country, trip, date)
}

/** Maps a row of the trip queries with the constructor. */
class CountryTripMapper(
  private val constructor: CountryTripConstructor,
  @Suppress("UNUSED_PARAMETER") queries: CountryTripQueries,
) : (SqlCursor) -> CountryTrip {
  override fun invoke(cursor: SqlCursor): CountryTrip {
    // Reads the columns through countryTrip first, so both mappers rely on one column order.
    val row = countryTrip(cursor)
    return constructor(row.id, row.country, row.trip, row.date)
  }
}

/** Centers the map on the places checked in at in the country, if there are any. */
class MapReadyListener(
  private val component: LocationHistoryComponent,
  private val country: Country,
  private val tripView: LocationHistoryCountryTripView,
) : (MapView) -> Unit {
  override fun invoke(mapView: MapView) {
    // Check-ins are passed empty, so every count is 0 and the order falls to the place names. The
    // first place by name is centered on.
    val places = countryPlaces(component.dependencies.queryWrapper.placeQueries.all().executeAsList(), emptyList(), country)
    // With no place in the country, the map stays where it is.
    val place = places.firstOrNull()?.place ?: return
    mapView.zoomTo(LatLng(place.latitude, place.longitude), 5f, false)
  }
}

/** Takes the picked country and centers the map on it. */
class CountrySelectionListener(
  private val selectedCountry: ObjectHolder<CountryItem>,
  private val adapter: ArrayAdapter<CountryItem>,
  private val tripView: LocationHistoryCountryTripView,
  private val component: LocationHistoryComponent,
) : AdapterView.OnItemClickListener {
  override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    // A position with no item is ignored and the previous country stays picked.
    val item = adapter.getItem(position) ?: return
    selectedCountry.value = item
    MapReadyListener(component, item.country, tripView).invoke(tripView.getMapView())
  }
}

/** Takes the picked trip; the empty entry means no trip. */
class TripSelectionListener(
  private val selectedTrip: ObjectHolder<String>,
  private val adapter: ArrayAdapter<String>,
  @Suppress("UNUSED_PARAMETER") tripView: LocationHistoryCountryTripView,
) : AdapterView.OnItemClickListener {
  override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    // Blank entries become null, so the saved trip has no name.
    selectedTrip.value = adapter.getItem(position)?.takeIf(String::isNotBlank)
  }
}

/**
 * Saves the trip (a new one, or the edited one under its id) with the picked country and date and
 * the trip typed or picked, then closes the screen.
 */
class SaveTripListener(
  private val activity: Activity,
  private val component: LocationHistoryComponent,
  private val countryTrip: CountryTrip?,
  private val selectedCountry: ObjectHolder<CountryItem>,
  private val date: ObjectHolder<LocalDate>,
  private val tripView: LocationHistoryCountryTripView,
  private val selectedTrip: ObjectHolder<String>,
) : View.OnClickListener {
  override fun onClick(view: View?) {
    // Typed text wins over the picked trip. If both are blank, the trip is saved without a name.
    val trip = tripView.binding.tripInput.text?.toString()?.trim()?.takeIf(String::isNotEmpty) ?: selectedTrip.value?.takeIf(String::isNotBlank)
    // Without an edited trip, a random UUID makes a new row; with one, its id overwrites that row.
    // A country must be picked first, or the !! throws.
    component.countryTripStore.database.countryTripQueries.upsert(
      CountryTrip(countryTrip?.id ?: UUID.randomUUID().toString(), selectedCountry.value!!.country.code, trip, date.value),
    )
    // Finishes only after the upsert call has returned.
    activity.finish()
  }
}

/** Deletes the trip and closes the screen. */
class DeleteTripAction(
  private val activity: Activity,
  private val countryTrip: CountryTrip,
) : () -> Unit {
  override fun invoke() {
    // Builds a new component to reach the queries; the trip is deleted by its id alone.
    Components.of(activity).countryTripStore.database.countryTripQueries.deleteById(countryTrip.id)
    activity.finish()
  }
}
