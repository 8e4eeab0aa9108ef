/*
 * Converts an Android Location to a Maps LatLng, builds bounds enclosing a list of points, and
 * creates Location objects from a provider name, coordinates and time.
 */
package com.vanniktech.feature.gps

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

fun Location.asLatLng(): LatLng {
  return LatLng(latitude, longitude)
}

fun Location.debugString(): String {
  return "AndroidLocation(lat=$latitude,long=$longitude)"
}

fun List<LatLng>.asBounds(): LatLngBounds {
  var builder = LatLngBounds.builder()

  for (latLng in this) {
    builder = builder.include(latLng)
  }

  return builder.build()
}

fun AndroidLocation(
  provider: String,
  latitude: Double,
  longitude: Double,
  time: Instant = Clock.System.now(),
): Location {
  return Location(provider).apply {
    this.latitude = latitude
    this.longitude = longitude
    // Location stores time as epoch milliseconds, and the default Instant is taken each time the
    // function is called.
    this.time = time.toEpochMilliseconds()
  }
}
