package history

import com.google.android.gms.maps.model.LatLng
import com.vanniktech.feature.locationhistory.LocationHistoryDependencies
import com.vanniktech.feature.locationhistory.LocationHistoryEditPlaceView
import com.vanniktech.feature.locationhistory.Place
import com.vanniktech.feature.locationhistory.R
import kotlinx.datetime.Clock

/**
 * A place being edited on the edit place screen: the position picked on the map so far. The edit
 * lives on its view, so the map callback and the done button share it.
 */
class PlaceEdit(val place: Place) {
  /**
   * Starts at the stored position; taps on the map move it before saving.
   */
  var position: LatLng = LatLng(place.latitude, place.longitude)

  /** Stores the place under its new name at the picked position. */
  fun save(dependencies: LocationHistoryDependencies, name: String) {
    // The updated time comes from the dependencies' clock, not from the system clock.
    dependencies.queryWrapper.placeQueries.upsert(edited(name, dependencies.clock.now()))
  }

  /** The place with the new name (blank clears it) at the picked position, updated at the given time. */
  fun edited(name: String, now: kotlinx.datetime.Instant = Clock.System.now()) = place.copy(
    display = name.trim().takeIf { it.isNotEmpty() },
    latitude = position.latitude,
    longitude = position.longitude,
    updated = now,
  )

  companion object {
    // Null when the view holds no edit, or when its tag holds something else.
    @JvmStatic fun of(view: LocationHistoryEditPlaceView): PlaceEdit? = view.getTag(R.id.locationHistoryEditPlaceView) as? PlaceEdit

    // Reuses the view's edit only for the same place, so a moved pin survives a new map callback.
    // A different place starts a new edit and replaces the tag.
    fun start(view: LocationHistoryEditPlaceView, place: Place): PlaceEdit = of(view)?.takeIf { it.place.id == place.id }
      ?: PlaceEdit(place).also { view.setTag(R.id.locationHistoryEditPlaceView, it) }
  }
}
