/*
 * Immutable polyline data where id, color, lineWidth, pattern and points must be given; it is not
 * clickable by default.
 */
package com.vanniktech.feature.gps.map

import com.google.android.gms.maps.model.LatLng

data class MapPolyline(
  val id: String,
  val color: Int,
  val lineWidth: Float,
  val pattern: List<Pattern>,
  val zIndex: Float = 1f,
  val anchorU: Float = 0.5f,
  val anchorV: Float = 1f,
  val points: List<LatLng>,
  val tag: Any? = null,
  val isClickable: Boolean = false,
)
