/*
 * Contract mapping an item's index among size items to pin and line colors.
 */
package com.vanniktech.feature.locationhistory.map

interface MapColoring {
  fun pinColor(
    index: Int,
    size: Int
  ): Int

  fun lineColor(
    index: Int,
    size: Int
  ): Int
}
