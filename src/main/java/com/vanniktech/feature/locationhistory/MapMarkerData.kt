/*
 * Carries a marker's color, factor and history entry, and turns them into a PlaceInfo keyed by
 * that entry's placeId.
 */
package com.vanniktech.feature.locationhistory

import androidx.annotation.ColorInt

public data class MapMarkerData(
  @ColorInt public val color: Int,
  public val factor: Float,
  public val history: History,
) {
  public fun asPlaceInfo(): PlaceInfo = PlaceInfo(
    color = color,
    factor = factor,
    placeId = history.placeId,
  )
}
