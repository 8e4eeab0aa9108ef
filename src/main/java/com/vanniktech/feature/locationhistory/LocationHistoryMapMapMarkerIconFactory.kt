/*
 * Turns each map marker into a bitmap by reading its tag as MapMarkerData and passing that color
 * and factor to a caching pin factory.
 */
package com.vanniktech.feature.locationhistory

import android.content.Context
import android.graphics.Bitmap
import com.vanniktech.feature.gps.map.MapMarker
import com.vanniktech.feature.gps.map.MapMarkerIconFactory

class LocationHistoryMapMapMarkerIconFactory(context: Context) : MapMarkerIconFactory {
  private val locationHistoryPinFactory = LocationHistoryPinFactory(context)
  override fun getIcon(mapMarker: MapMarker): Bitmap {
    // The cast throws if a marker's tag isn't MapMarkerData.
    val data = mapMarker.tag as MapMarkerData
    return locationHistoryPinFactory.create(data.color, data.factor)
  }
}
