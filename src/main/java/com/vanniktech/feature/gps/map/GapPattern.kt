/*
 * The second Pattern variant, also only a length; two gaps of equal length compare equal.
 */
package com.vanniktech.feature.gps.map

data class GapPattern(override val length: Float) : Pattern()
