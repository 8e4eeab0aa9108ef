/*
 * Contract that turns a MapMarker into the Bitmap shown for it.
 */
package com.vanniktech.feature.gps.map

import android.graphics.Bitmap

interface MapMarkerIconFactory {
  fun getIcon(mapMarker: MapMarker): Bitmap
}
