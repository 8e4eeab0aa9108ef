package com.vanniktech.feature.database

import com.squareup.sqldelight.ColumnAdapter
import com.vanniktech.time.LocalTime
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone

/**
 * Stored as epoch milliseconds.
 */
object InstantAdapter : ColumnAdapter<Instant, Long> {
  override fun decode(databaseValue: Long) = Instant.fromEpochMilliseconds(databaseValue)

  /**
   * Anything finer than a millisecond is dropped, so a decoded Instant can differ from the written
   * one by less than 1 ms.
   */
  override fun encode(value: Instant) = value.toEpochMilliseconds()
}

/**
 * Stored as days since 1970-01-01, so MAX and ORDER BY follow the date order.
 */
object LocalDateAdapter : ColumnAdapter<LocalDate, Long> {
  override fun decode(databaseValue: Long) = LocalDate.fromEpochDays(databaseValue.toInt())

  /**
   * Example: 1970-01-02 is stored as 1, 1969-12-31 as -1.
   */
  override fun encode(value: LocalDate) = value.toEpochDays().toLong()
}

/**
 * Stored as nanoseconds since midnight, so ORDER BY follows the time order.
 */
object LocalTimeAdapter : ColumnAdapter<LocalTime, Long> {
  override fun decode(databaseValue: Long) = LocalTime.fromNanosecondOfDay(databaseValue)

  override fun encode(value: LocalTime) = value.toNanosecondOfDay()
}

/**
 * Stored as the zone id, e.g. "Europe/Berlin".
 */
object TimeZoneAdapter : ColumnAdapter<TimeZone, String> {
  /**
   * TimeZone.of throws for an id it does not know, so only ids written by encode belong in this
   * column.
   */
  override fun decode(databaseValue: String) = TimeZone.of(databaseValue)

  override fun encode(value: TimeZone) = value.id
}
