/*
 * Callbacks for setting a title and handling a tap on a place picture.
 */
package com.vanniktech.feature.locationhistory

interface PlaceDelegate {
  fun setTitle(title: String)
  fun onPlacePictureClicked(
    placeImage: PlaceImage,
  )
}
