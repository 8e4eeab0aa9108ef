package com.vanniktech.feature.locationhistory

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.vanniktech.feature.gps.display
import com.vanniktech.takeIfNotBlank
import java.util.UUID
import kotlinx.datetime.Clock

const val KEY_CACHE_PURCHASE = "KEY_CACHE_PURCHASE"

/**
 * Builds a new Place with a fresh random id each call, so repeated calls for the same fix never
 * share an id. A result other than GeoCodingResultPresent leaves every address field null.
 */
fun Location.asPlace(geoCodingResult: GeoCodingResult): Place {
  val geoCodingAddress = (geoCodingResult as? GeoCodingResultPresent)?.address
  val now = Clock.System.now()
  return Place(
    id = UUID.randomUUID().toString(),
    longitude = longitude,
    latitude = latitude,
    provider = provider ?: "?",
    accuracy = if (hasAccuracy()) accuracy else null,
    altitude = if (hasAltitude()) altitude else null,
    bearing = if (hasBearing()) bearing else null,
    created = now,
    updated = now,
    display = (if (geoCodingAddress != null) display(geoCodingAddress) else null).takeIfNotBlank(),
    static = null,
    adminArea = geoCodingAddress?.adminArea,
    countryCode = geoCodingAddress?.countryCode,
    featureName = geoCodingAddress?.featureName,
    locality = geoCodingAddress?.locality,
    postalCode = geoCodingAddress?.postalCode,
    subAdminArea = geoCodingAddress?.subAdminArea,
    subThoroughfare = geoCodingAddress?.subThoroughfare,
    thoroughfare = geoCodingAddress?.thoroughfare,
    countryName = geoCodingAddress?.countryName,
    suggestedCount = 0,
  )
}

/**
 * Same as the Location variant, but marked with the "custom" provider and with no accuracy,
 * altitude or bearing.
 */
fun LatLng.asPlace(geoCodingResult: GeoCodingResult): Place {
  val now = Clock.System.now()
  val geoCodingAddress = (geoCodingResult as? GeoCodingResultPresent)?.address
  return Place(
    id = UUID.randomUUID().toString(),
    longitude = longitude,
    latitude = latitude,
    provider = "custom",
    accuracy = null,
    altitude = null,
    bearing = null,
    created = now,
    updated = now,
    display = (if (geoCodingAddress != null) display(geoCodingAddress) else null).takeIfNotBlank(),
    static = null,
    adminArea = geoCodingAddress?.adminArea,
    countryCode = geoCodingAddress?.countryCode,
    featureName = geoCodingAddress?.featureName,
    locality = geoCodingAddress?.locality,
    postalCode = geoCodingAddress?.postalCode,
    subAdminArea = geoCodingAddress?.subAdminArea,
    subThoroughfare = geoCodingAddress?.subThoroughfare,
    thoroughfare = geoCodingAddress?.thoroughfare,
    countryName = geoCodingAddress?.countryName,
    suggestedCount = 0,
  )
}
