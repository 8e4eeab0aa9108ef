/*
 * Top item wrapping a PlaceImage, using the image's id by default.
 */
package com.vanniktech.feature.locationhistory

internal data class TopItemImage(
  val placeImage: PlaceImage,
  override val id: String = placeImage.id,
) : TopItem()
