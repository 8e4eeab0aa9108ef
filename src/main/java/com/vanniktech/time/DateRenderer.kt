/*
 * Formats kotlinx date and time values as localized strings by converting them to java.time and
 * applying DateTimeFormatter's localized styles. The Instant extension and the date-plus-time
 * extension both end in renderLocalDateTime, which uses a medium date with a short time.
 */
package com.vanniktech.time

import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toJavaLocalDate
import kotlinx.datetime.toJavaLocalDateTime
import kotlinx.datetime.toLocalDateTime

/**
 * Formats dates and times for display in the default locale.
 */
class DateRenderer {
  fun renderFullDate(localDate: LocalDate): String = DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL).format(localDate.toJavaLocalDate())

  /**
   * LocalTime is this package's alias for the kotlinx type, so it goes through the package's own
   * toJavaLocalTime extension.
   */
  fun renderShortTime(localTime: LocalTime): String = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).format(localTime.toJavaLocalTime())

  internal fun renderLocalDateTime(localDateTime: LocalDateTime): String = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT).format(localDateTime.toJavaLocalDateTime())
}

/**
 * The instant is shown as the wall clock of this device's current zone.
 */
fun DateRenderer.renderDateTime(instant: Instant): String = renderLocalDateTime(instant.toLocalDateTime(TimeZone.currentSystemDefault()))

/**
 * Joins the two parts without any zone, so unlike the Instant overload no time zone conversion
 * takes place.
 */
fun DateRenderer.renderDateTime(localDate: LocalDate, localTime: LocalTime): String = renderLocalDateTime(LocalDateTime(localDate, localTime))
