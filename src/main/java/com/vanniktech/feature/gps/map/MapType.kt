/*
 * Map layers with integer codes; next cycles from NORMAL to SATELLITE to HYBRID and back to
 * NORMAL.
 */
package com.vanniktech.feature.gps.map

enum class MapType(val value: Int) {
  MAP_TYPE_NORMAL(1),
  MAP_TYPE_SATELLITE(2),
  MAP_TYPE_HYBRID(4);

  companion object {
    val DEFAULT = values().first()
    /**
     * A null or unknown code falls back to NORMAL, for example fromInt(3) returns MAP_TYPE_NORMAL.
     */
    fun fromInt(value: Int?) = values().firstOrNull { it.value == value } ?: DEFAULT
  }

  fun next() = when (this) {
    MAP_TYPE_NORMAL -> MAP_TYPE_SATELLITE
    MAP_TYPE_SATELLITE -> MAP_TYPE_HYBRID
    MAP_TYPE_HYBRID -> MAP_TYPE_NORMAL
  }
}
