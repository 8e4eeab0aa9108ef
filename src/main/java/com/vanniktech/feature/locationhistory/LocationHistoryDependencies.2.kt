package com.vanniktech.feature.locationhistory

import com.google.android.gms.maps.model.LatLng
import com.vanniktech.feature.gps.coordinates
import com.vanniktech.feature.gps.distanceMeters
import com.vanniktech.feature.i18n.Country
import com.vanniktech.takeIfNotBlank
import com.vanniktech.time.DateRenderer
import com.vanniktech.time.LocalTime
import com.vanniktech.time.renderDateTime
import com.vanniktech.time.streakCount
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate

internal const val LOCATION_PROVIDER_USER = "user"
internal const val LOCATION_HISTORY_DIRECTORY = "locationhistory/"
internal const val IMAGE_ENDING = ".jpg"
internal const val DATABASE_CHECK_IN_JSON_NAME = "checkIn.json"
internal const val DATABASE_LOCATION_HISTORY_JSON_NAME = "locationHistory.json"
internal const val DATABASE_PLACE_IMAGE_JSON_NAME = "placeImage.json"
internal const val DATABASE_PLACE_JSON_NAME = "place.json"
internal const val DEEPLINK_SCHEME = "locationhistory"
internal const val DEEPLINK_ACTION_CHECK_IN = "check-in"
internal const val DEEPLINK_HOST_MAP = "map"

// Null when no stat has a known country.
private fun List<CountryStat>.filtered(): List<CountryStat>? = if (all { it.country == Country.UNKNOWN }) null else this

fun History.coordinates() = coordinates(placeLatitude, placeLongitude)

fun Rank.coordinates() = coordinates(latitude, longitude)

fun Place.coordinates() = coordinates(latitude, longitude)

fun History.asLatLng() = LatLng(placeLatitude, placeLongitude)

fun Place.asLatLng() = LatLng(latitude, longitude)

fun History.renderedTime() = renderedTime(checkInLocalDate, checkInLocalTime, checkInTime)

fun Rank.renderedTime() = renderedTime(checkInLocalDate, checkInLocalTime, checkInTime)

fun CheckIn.renderedTime() = renderedTime(localDate, localTime, time)

/**
 * Prefers the stored local date and time so the text shows the wall clock at the place of
 * check-in; falls back to the instant when either part is missing.
 */
private fun renderedTime(checkInLocalDate: LocalDate?, checkInLocalTime: LocalTime?, checkInTime: Instant) = if (checkInLocalDate != null && checkInLocalTime != null) DateRenderer().renderDateTime(checkInLocalDate, checkInLocalTime) else DateRenderer().renderDateTime(checkInTime)

fun Place.shareText(): String {
  return shareText(display, description, rating, latitude, longitude)
}

fun History.shareText(): String {
  return shareText(placeDisplay, placeDescription, placeRating, placeLatitude, placeLongitude)
}

/**
 * Blank names and descriptions are dropped. A rating of 3 renders as "★★★☆☆", assuming the rating
 * stays within 0 to 5; 0 or less adds no line.
 */
private fun shareText(display: String?, description: String?, rating: Int, latitude: Double, longitude: Double) = listOfNotNull(
  display.takeIfNotBlank(),
  description.takeIfNotBlank(),
  if (rating > 0) "★".repeat(rating) + "☆".repeat(5 - rating) else null,
  "https://www.google.com/maps/search/?api=1&query=$latitude,$longitude",
  coordinates(latitude, longitude),
).joinToString("\n")

/**
 * Places without a name fall back to their coordinates so the label is never null.
 */
fun Place.display(): String {
  return display ?: coordinates()
}

fun History.display(): String {
  return placeDisplay ?: coordinates()
}

fun Place.distanceMeters(latitude: Double, longitude: Double): Double = distanceMeters(this.latitude, this.longitude, latitude, longitude)

/**
 * Groups by country code, including null, and sorts the largest group first; returns null when
 * every group maps to an unknown country.
 */
fun List<History>.countries(): List<CountryStat>? = this
  .groupBy { it.placeCountryCode }
  .map {
    // The id embeds the raw key, so a null code yields "country-stat-null" while countryCode
    // becomes empty.
    CountryStat(
      id = "country-stat-${it.key}",
      country = Country.fromCode(it.key),
      countryCode = it.key.orEmpty(),
      count = it.value.size,
      coordinates = it.value.map(History::asLatLng).toMutableList(),
    )
  }
  .sortedByDescending(CountryStat::count)
  .filtered()

fun List<History>.streakCount() = streakCount(historyItems = this, date = { it.checkInLocalDate })
