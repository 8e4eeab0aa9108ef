/*
 * Serializable shape of one place image row in the exported JSON.
 */
package com.vanniktech.feature.locationhistory.importexport

import kotlinx.serialization.Serializable

@Serializable
data class PlaceImageDto(
  val id: String,
  val place: String,
  val path: String,
  val created: Long,
  val width: Int,
  val height: Int,
)
