package com.vanniktech.feature.locationhistory.importexport

import com.vanniktech.feature.locationhistory.PlaceImage

/**
 * Represents a location history export.
 */
public data class LocationHistoryExport(
  val locationJson: String,
  val placeJson: String,
  val checkInJson: String,
  val placeImageJson: String,
  val placeImages: List<PlaceImage> = emptyList(),
)
