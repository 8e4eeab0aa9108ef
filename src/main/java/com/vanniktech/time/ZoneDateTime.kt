package com.vanniktech.time

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

/**
 * A wall-clock date and time together with the zone it was read in, which fixes the instant.
 */
data class ZoneDateTime(
  val timeZone: TimeZone,
  val localDate: LocalDate,
  val localTime: LocalTime,
) {
  /**
   * Recomputed on every read. In a daylight-saving gap or overlap the wall clock is ambiguous, so
   * from(instant) need not give back the same localTime.
   */
  val instant: Instant get() = LocalDateTime(localDate, localTime).toInstant(timeZone)

  companion object {
    fun now(timeZone: TimeZone) = from(Clock.System.now(), timeZone)

    /**
     * The date and time as read on this device, in its current zone.
     */
    fun from(localDate: LocalDate, localTime: LocalTime) = ZoneDateTime(TimeZone.currentSystemDefault(), localDate, localTime)

    // Keeps the zone the instant was read in, so instant returns the given time.
    fun from(time: Instant, defaultTimeZone: TimeZone): ZoneDateTime {
      val localDateTime = time.toLocalDateTime(defaultTimeZone)
      return ZoneDateTime(defaultTimeZone, localDateTime.date, localDateTime.time)
    }
  }
}
