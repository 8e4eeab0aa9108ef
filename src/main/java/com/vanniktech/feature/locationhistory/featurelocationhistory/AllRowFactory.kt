/*
 * Builds a CheckIn from the nine decoded row values, passing each straight through in the same
 * order. Its shape fits the mapper parameter that AllCursorMapper takes.
 */
package com.vanniktech.feature.locationhistory.featurelocationhistory

import com.vanniktech.feature.locationhistory.CheckIn
import com.vanniktech.time.LocalTime
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone

internal object AllRowFactory: (String, Instant, String?, String, Instant, Instant, LocalTime?, LocalDate?, TimeZone?) -> CheckIn {
  override fun invoke(
    id: String,
    time: Instant,
    description: String?,
    place: String,
    created: Instant,
    updated: Instant,
    localTime: LocalTime?,
    localDate: LocalDate?,
    timeZone: TimeZone?
  ): CheckIn = CheckIn(id, time, description, place, created, updated, localTime, localDate, timeZone
      )
}
