package history

import com.google.android.gms.maps.model.LatLng
import com.vanniktech.feature.gps.map.MapMarker
import com.vanniktech.feature.gps.map.MapView
import com.vanniktech.feature.locationhistory.LocationHistoryEditPlaceView
import com.vanniktech.feature.locationhistory.Place
import com.vanniktech.feature.locationhistory.R
import com.vanniktech.ui.showYesNoDialog
import com.vanniktech.ui.styledAttributeColor
import core.ScopeHolder
import maps.MarkerKey

/**
 * Sets up the map of the edit place screen (kind 1): it shows the place's pin, and a tap or long
 * press on the map moves the pin there. The remove button deletes the place after asking.
 */
class PlaceMapCallback(
  private val place: Place,
  private val view: LocationHistoryEditPlaceView,
  private val scopeHolder: ScopeHolder,
  private val appComponent: AppComponent,
  kind: Int,
) : (MapView) -> Unit {
  /**
   * Shared through the view, so this callback and the done button work on the same position.
   */
  private val edit = PlaceEdit.start(view, place)

  init {
    // Any other kind fails at construction, before the remove button is wired.
    require(kind == 1) { "Unknown kind $kind" }
    view.binding.remove.setOnClickListener {
      val title = PlaceTitles.title(place)
      scopeHolder.showYesNoDialog(
        scopeHolder.getString(R.string.location_history_edit_place_delete_title, title),
        scopeHolder.getString(R.string.location_history_edit_place_delete_message, title),
      ) {
        // Runs only after the user confirms; the screen then closes.
        appComponent.dependencies.delete(place)
        scopeHolder.finish()
      }
    }
  }

  override fun invoke(map: MapView) {
    val color = scopeHolder.styledAttributeColor(com.google.android.material.R.attr.colorSecondary)
    // Stores the position, then redraws the single pin; clear also removes any other marker.
    val draw = { position: LatLng ->
      edit.position = position
      map.clear()
      map.addMarker(MapMarker(id = place.id, position = position, tag = MarkerKey(color, 1f)))
    }
    draw(edit.position)
    // Zooms to the kept position, which after a rebuild may differ from the stored one.
    map.zoomTo(edit.position, ZOOM, false)
    map.setOnMapClickListener(draw)
    map.setOnMapLongClickListener(draw)
  }

  private companion object {
    const val ZOOM = 15f
  }
}
