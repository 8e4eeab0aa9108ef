/*
 * Map operations independent of any concrete map: camera moves, adding markers and polylines,
 * clearing, toggling interaction and my-location, click callbacks and layer switching.
 */
package com.vanniktech.feature.gps.map

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

interface MapView {
  /**
   * By default it zooms to level 12.5 and animates the move.
   */
  fun zoomTo(
    latLng: LatLng,
    zoomLevel: Float = 12.5f,
    animate: Boolean = true
  )

  /**
   * Fits the bounds on screen, keeping the padding (a dimension resource) from the edges.
   */
  fun zoomTo(
    latLngBounds: LatLngBounds,
    paddingRes: Int,
    animate: Boolean = true
  )

  fun addMarker(marker: MapMarker)
  fun addPolyline(polyline: MapPolyline)

  fun setIsMyLocationEnabled(isMyLocationEnabled: Boolean)
  fun clear()

  fun userInteraction(enabled: Boolean)

  fun setOnMapClickListener(callback: (LatLng) -> Unit)
  fun setOnMapLongClickListener(callback: (LatLng) -> Unit)
  /**
   * Marker and polyline callbacks receive this module's own data types, not library objects.
   */
  fun setOnMarkerClickListener(callback: (MapMarker) -> Unit)
  fun setOnPolylineClickListener(callback: (MapPolyline) -> Unit)

  fun nextLayer(): MapType
}
