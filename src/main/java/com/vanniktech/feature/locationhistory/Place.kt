/*
 * Holds one saved location: coordinates, the fix's provider and optional accuracy, altitude and
 * bearing, creation and update times, optional address parts and an integer rating. The nested
 * Adapter carries the column adapters that turn each Instant timestamp into a Long for storage.
 */
package com.vanniktech.feature.locationhistory

import com.squareup.sqldelight.ColumnAdapter
import kotlinx.datetime.Instant

/**
 * Only id, coordinates, provider, both timestamps and rating are required; every address field may
 * be null.
 */
data class Place(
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
) {
  class Adapter(
    val createdAdapter: ColumnAdapter<Instant, Long>,
    val updatedAdapter: ColumnAdapter<Instant, Long>,
  )

  /**
   * Each line starts with "|", which trimMargin strips, so every field prints on its own indented
   * line.
   */
  override fun toString(): String = """
  |Place [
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
  |]
  """.trimMargin()
}
