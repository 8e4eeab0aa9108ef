package com.vanniktech.feature.locationhistory

import com.vanniktech.time.LocalTime
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate

/**
 * One check-in joined with its place, as the history query returns it.
 */
data class History(
  val checkInId: String,
  val checkInTime: Instant,
  val checkInLocalTime: LocalTime?,
  val checkInLocalDate: LocalDate?,
  val checkInPlace: String,
  val placeId: String,
  val placeLongitude: Double,
  val placeLatitude: Double,
  val placeDisplay: String?,
  val placeDescription: String?,
  val placeRating: Int,
  val placeCountryCode: String?,
)
