package com.vanniktech.feature.locationhistory

import com.squareup.sqldelight.ColumnAdapter
import kotlinx.datetime.Instant

/**
 * Row of the legacy location table, which held one row per check-in before place and checkIn
 * existed; only read to migrate and to export.
 */
data class Location(
  val id: String,
  val longitude: Double,
  val latitude: Double,
  val provider: String,
  val accuracy: Float?,
  val altitude: Double?,
  val bearing: Float?,
  val time: Instant,
  val created: Instant,
  val updated: Instant,
  val display: String?,
  val description: String?,
) {
  /**
   * Column adapters for the three Instant columns, each stored as a Long; LocationQueriesImpl uses
   * them for both reads and writes.
   */
  class Adapter(
    val timeAdapter: ColumnAdapter<Instant, Long>,
    val createdAdapter: ColumnAdapter<Instant, Long>,
    val updatedAdapter: ColumnAdapter<Instant, Long>,
  )
}
