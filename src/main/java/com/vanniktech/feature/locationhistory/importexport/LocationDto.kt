/*
 * Converts the location history entities (places, check-ins, locations and place images) to and
 * from serializable DTOs used for import and export. Each asDatabaseObject pairs with an
 * asDtoObject. Timestamps go through InstantAdapter, and check-in local time, date and zone go
 * through their own adapters. LocationDto gives its nullable fields null defaults, so
 * kotlinx.serialization can decode input where those keys are missing.
 */
package com.vanniktech.feature.locationhistory.importexport

import com.vanniktech.feature.database.InstantAdapter
import com.vanniktech.feature.database.LocalDateAdapter
import com.vanniktech.feature.database.LocalTimeAdapter
import com.vanniktech.feature.database.TimeZoneAdapter
import com.vanniktech.feature.locationhistory.CheckIn
import com.vanniktech.feature.locationhistory.Location
import com.vanniktech.feature.locationhistory.Place
import com.vanniktech.feature.locationhistory.PlaceImage
import kotlinx.serialization.Serializable

/**
 * A missing rating becomes 0.
 */
public fun PlaceDto.asDatabaseObject(): Place {
  // Only created and updated are converted, through InstantAdapter.decode. Every coordinate,
  // address and text field is passed straight across, so nullability must match between the DTO
  // and the entity.
  return Place(
    id = id,
    longitude = longitude,
    latitude = latitude,
    provider = provider,
    accuracy = accuracy,
    altitude = altitude,
    bearing = bearing,
    created = InstantAdapter.decode(created),
    updated = InstantAdapter.decode(updated),
    display = display,
    description = description,
    adminArea = adminArea,
    countryCode = countryCode,
    featureName = featureName,
    locality = locality,
    postalCode = postalCode,
    subAdminArea = subAdminArea,
    subThoroughfare = subThoroughfare,
    thoroughfare = thoroughfare,
    countryName = countryName,
    rating = rating ?: 0,
  )
}

/**
 * This is the inverse of PlaceDto.asDatabaseObject.
 */
public fun Place.asDtoObject(): PlaceDto {
  return PlaceDto(
    id = id,
    longitude = longitude,
    latitude = latitude,
    provider = provider,
    accuracy = accuracy,
    altitude = altitude,
    bearing = bearing,
    created = InstantAdapter.encode(created),
    updated = InstantAdapter.encode(updated),
    display = display,
    description = description,
    adminArea = adminArea,
    countryCode = countryCode,
    featureName = featureName,
    locality = locality,
    postalCode = postalCode,
    subAdminArea = subAdminArea,
    subThoroughfare = subThoroughfare,
    thoroughfare = thoroughfare,
    countryName = countryName,
    rating = rating,
  )
}

/**
 * time, created and updated are always decoded. localTime, localDate and timeZone are decoded only
 * when present: a null value becomes null on the CheckIn and never reaches its adapter.
 */
public fun CheckInDto.asDatabaseObject(): CheckIn {
  return CheckIn(
    id = id,
    time = InstantAdapter.decode(time),
    description = description,
    place = place,
    created = InstantAdapter.decode(created),
    updated = InstantAdapter.decode(updated),
    localTime = localTime?.let { LocalTimeAdapter.decode(it) },
    localDate = localDate?.let { LocalDateAdapter.decode(it) },
    timeZone = timeZone?.let { TimeZoneAdapter.decode(it) },
  )
}

/**
 * This mirrors CheckInDto.asDatabaseObject. The optional local time, date and zone are encoded
 * only when set, so an absent value is exported as null.
 */
public fun CheckIn.asDtoObject(): CheckInDto {
  return CheckInDto(
    id = id,
    time = InstantAdapter.encode(time),
    description = description,
    place = place,
    created = InstantAdapter.encode(created),
    updated = InstantAdapter.encode(updated),
    localTime = localTime?.let { LocalTimeAdapter.encode(it) },
    localDate = localDate?.let { LocalDateAdapter.encode(it) },
    timeZone = timeZone?.let { TimeZoneAdapter.encode(it) },
  )
}

/**
 * Location is built like Place but has no address or rating fields. time, created and updated are
 * all decoded through InstantAdapter.
 */
public fun LocationDto.asDatabaseObject(): Location {
  return Location(
    id = id,
    longitude = longitude,
    latitude = latitude,
    provider = provider,
    accuracy = accuracy,
    altitude = altitude,
    bearing = bearing,
    time = InstantAdapter.decode(time),
    created = InstantAdapter.decode(created),
    updated = InstantAdapter.decode(updated),
    display = display,
    description = description,
  )
}

/**
 * This is the inverse of LocationDto.asDatabaseObject. The three instants are encoded and the
 * other fields are copied unchanged.
 */
public fun Location.asDtoObject(): LocationDto {
  return LocationDto(
    id = id,
    longitude = longitude,
    latitude = latitude,
    provider = provider,
    accuracy = accuracy,
    altitude = altitude,
    bearing = bearing,
    time = InstantAdapter.encode(time),
    created = InstantAdapter.encode(created),
    updated = InstantAdapter.encode(updated),
    display = display,
    description = description,
  )
}

/**
 * Arguments are positional, so their order must follow PlaceImage's constructor. If two
 * neighbouring parameters of the same type, such as width and height, were swapped there, this
 * would still compile but exchange the values.
 */
public fun PlaceImageDto.asDatabaseObject(): PlaceImage {
  return PlaceImage(
    id,
    place,
    path,
    InstantAdapter.decode(created),
    width,
    height,
  )
}

/**
 * This is positional as well, so it relies on PlaceImageDto declaring id, place, path, created,
 * width and height in this order.
 */
public fun PlaceImage.asDtoObject(): PlaceImageDto {
  return PlaceImageDto(
    id,
    place,
    path,
    InstantAdapter.encode(created),
    width,
    height,
  )
}

/**
 * Exported row of the legacy location table; times are epoch milliseconds.
 */
@Serializable
data class LocationDto(
  val id: String,
  val longitude: Double,
  val latitude: Double,
  val provider: String,
  val accuracy: Float? = null,
  val altitude: Double? = null,
  val bearing: Float? = null,
  val time: Long,
  val created: Long,
  val updated: Long,
  val display: String? = null,
  val description: String? = null,
)
