/*
 * Holds one check-in row: when it happened, an optional description, the place it refers to,
 * created and updated stamps, and an optional local time, date and zone. The nested Adapter
 * bundles the SQLDelight column adapters that store the Instant, local and zone fields as Long or
 * String columns.
 */
package com.vanniktech.feature.locationhistory

import com.squareup.sqldelight.ColumnAdapter
import com.vanniktech.time.LocalTime
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone

data class CheckIn(
  val id: String,
  val time: Instant,
  val description: String?,
  val place: String,
  val created: Instant,
  val updated: Instant,
  val localTime: LocalTime?,
  val localDate: LocalDate?,
  val timeZone: TimeZone?,
) {
  /**
   * trimMargin strips each line up to and including its leading '|', so every field prints on its
   * own indented line.
   */
  override fun toString(): String = """
  |CheckIn [
  |  id: $id
  |  time: $time
  |  description: $description
  |  place: $place
  |  created: $created
  |  updated: $updated
  |  localTime: $localTime
  |  localDate: $localDate
  |  timeZone: $timeZone
  |]
  """.trimMargin()

  class Adapter(
    val timeAdapter: ColumnAdapter<Instant, Long>,
    val createdAdapter: ColumnAdapter<Instant, Long>,
    val updatedAdapter: ColumnAdapter<Instant, Long>,
    val localTimeAdapter: ColumnAdapter<LocalTime, Long>,
    val localDateAdapter: ColumnAdapter<LocalDate, Long>,
    val timeZoneAdapter: ColumnAdapter<TimeZone, String>,
  )
}
