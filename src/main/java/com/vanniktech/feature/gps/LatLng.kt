/*
 * Formats a Maps LatLng as latitude, longitude text via the shared helper.
 */
package com.vanniktech.feature.gps

import com.google.android.gms.maps.model.LatLng

fun LatLng.coordinates(): String {
  return coordinates(latitude, longitude)
}
