/*
 * Helpers for plain coordinate text and for great-circle distance in meters between two
 * latitude/longitude points, treating Earth as a sphere of fixed radius.
 */
package com.vanniktech.feature.gps

import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

private const val EARTH_RADIUS = 6_371_000.0

fun coordinates(latitude: Double, longitude: Double) = "$latitude, $longitude"

private fun Double.toRadians() = (this * PI) / 180

// Haversine formula.
fun distanceMeters(latitudeA: Double, longitudeA: Double, latitudeB: Double, longitudeB: Double): Double {
  val lonARad = longitudeA.toRadians()
  val latARad = latitudeA.toRadians()
  val lonBRad = longitudeB.toRadians()
  val latBRad = latitudeB.toRadians()
  // min(1.0, ...) keeps asin's argument in range when rounding pushes it slightly above one, as
  // can happen near antipodal points.
  return EARTH_RADIUS * 2 * asin(
    min(
      1.0,
      sqrt(
        (sin((latBRad - latARad) / 2.0)).pow(2.0) +
          (cos(latARad) * cos(latBRad)) * sin((lonBRad - lonARad) / 2.0).pow(2),
      ),
    ),
  )
}
