/*
 * Contract for fetching the current device location once as a Maybe, with a log tag and the
 * location permission names: foreground fine and coarse together, background kept apart.
 */
package com.vanniktech.feature.gps

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.location.Location
import io.reactivex.Maybe
import io.reactivex.annotations.CheckReturnValue

interface LocationProvider {
  @CheckReturnValue fun getCurrentLocation(because: String): Maybe<Location>

  companion object {
    const val TAG = "LocationProvider"

    val PERMISSIONS = listOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
    const val PERMISSION_BACKGROUND = ACCESS_BACKGROUND_LOCATION
  }
}
