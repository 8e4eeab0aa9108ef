package com.vanniktech.feature.locationhistory.map

import com.vanniktech.feature.withAlpha

// pins keep the given color while lines fade in by changing its alpha
// from 64 up to 255 along the path.
class AlphaMapColoring(private val color: Int) : MapColoring {
  override fun pinColor(
    index: Int,
    size: Int
  ) = color

  /**
   * Alpha is 64 + (index + 1) / size * 191, so the last segment reaches 255; for size 4, index 0
   * gives 111.
   */
  override fun lineColor(
    index: Int,
    size: Int
  ) = color.withAlpha(((index + 1).toFloat() / size * 191).toInt() + 64)
}
