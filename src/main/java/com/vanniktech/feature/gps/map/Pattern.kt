package com.vanniktech.feature.gps.map

/**
 * Sealed, so a pattern element is only ever a dash or a gap.
 */
sealed class Pattern {
  abstract val length: Float
}
