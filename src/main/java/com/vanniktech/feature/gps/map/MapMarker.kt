/*
 * Immutable marker data keyed by id; tag holds arbitrary caller data, and equality compares every
 * field.
 */
package com.vanniktech.feature.gps.map

import com.google.android.gms.maps.model.LatLng

data class MapMarker(
  val id: String,
  val position: LatLng,
  val zIndex: Float = 1f,
  val anchorU: Float = 0.5f,
  val anchorV: Float = 1f,
  val tag: Any? = null,
)
