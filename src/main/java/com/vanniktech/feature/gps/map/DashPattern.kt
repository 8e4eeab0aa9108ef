/*
 * A Pattern variant that carries only a length; as a data class, two dashes of equal length are
 * equal.
 */
package com.vanniktech.feature.gps.map

data class DashPattern(override val length: Float) : Pattern()
