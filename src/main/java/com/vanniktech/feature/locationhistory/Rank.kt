/*
 * Holds one ranked location record (coordinates and fix details, address parts, a rating and
 * check-in time) and renders it as multi-line text.
 */
package com.vanniktech.feature.locationhistory

import com.vanniktech.time.LocalTime
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate

/**
 * As a data class, equality, hashing and copy cover every constructor field, including the rank
 * and the nullable address parts.
 */
data class Rank(
  val rank: Long,
  val id: String,
  val longitude: Double,
  val latitude: Double,
  val provider: String,
  val accuracy: Float?,
  val altitude: Double?,
  val bearing: Float?,
  val created: Instant,
  val updated: Instant,
  val display: String?,
  val description: String?,
  val adminArea: String?,
  val countryCode: String?,
  val featureName: String?,
  val locality: String?,
  val postalCode: String?,
  val subAdminArea: String?,
  val subThoroughfare: String?,
  val thoroughfare: String?,
  val countryName: String?,
  val rating: Int,
  val checkInTime: Instant,
  val checkInLocalDate: LocalDate?,
  val checkInLocalTime: LocalTime?,
) {
  /**
   * Replaces the default one-line data-class text. trimMargin strips each line up to and including
   * its leading bar, so the output starts with "Rank [", lists one field per line indented two
   * spaces, and shows absent nullable values as "null".
   */
  override fun toString(): String = """
    |Rank [
    |  rank: $rank
    |  id: $id
    |  longitude: $longitude
    |  latitude: $latitude
    |  provider: $provider
    |  accuracy: $accuracy
    |  altitude: $altitude
    |  bearing: $bearing
    |  created: $created
    |  updated: $updated
    |  display: $display
    |  description: $description
    |  adminArea: $adminArea
    |  countryCode: $countryCode
    |  featureName: $featureName
    |  locality: $locality
    |  postalCode: $postalCode
    |  subAdminArea: $subAdminArea
    |  subThoroughfare: $subThoroughfare
    |  thoroughfare: $thoroughfare
    |  countryName: $countryName
    |  rating: $rating
    |  checkInTime: $checkInTime
    |  checkInLocalDate: $checkInLocalDate
    |  checkInLocalTime: $checkInLocalTime
    |]
  """.trimMargin()
}
