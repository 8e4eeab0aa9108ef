package com.vanniktech.feature.locationhistory.importexport

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Kotlinx.serialization DTO for an exported place.
 *
 * - `created` / `updated` are stored as `Long`.
 * - `adminArea` / `countryCode` / `countryName` / `featureName` / `postalCode` /
 *   `subAdminArea` / `subThoroughfare` map from snake_case to camelCase via [@SerialName].
 * - Optional fields are nullable with default null.
 */
@Serializable
data class PlaceDto(
  val id: String,
  val longitude: Double,
  val latitude: Double,
  val provider: String,
  val accuracy: Float? = null,
  val altitude: Double? = null,
  val bearing: Float? = null,
  val created: Long,
  val updated: Long,
  val display: String? = null,
  val description: String? = null,
  @SerialName("admin_area") val adminArea: String? = null,
  @SerialName("country_code") val countryCode: String? = null,
  @SerialName("country_name") val countryName: String? = null,
  @SerialName("feature_name") val featureName: String? = null,
  val locality: String? = null,
  @SerialName("postal_code") val postalCode: String? = null,
  @SerialName("sub_admin_area") val subAdminArea: String? = null,
  @SerialName("sub_thoroughfare") val subThoroughfare: String? = null,
  val thoroughfare: String? = null,
  val rating: Int? = null,
)
