package com.vanniktech.feature.locationhistory.featurelocationhistory

import com.vanniktech.feature.locationhistory.CheckIn
import com.vanniktech.time.LocalTime
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone

/**
 * Forwards the row values to CheckIn unchanged; id_ becomes the CheckIn id.
 */
internal object ByIdRowFactory: (String, Instant, String?, String, Instant, Instant, LocalTime?, LocalDate?, TimeZone?) -> CheckIn {
  override fun invoke(
    id_: String,
    time: Instant,
    note: String?,
    place: String,
    created: Instant,
    updated: Instant,
    localTime: LocalTime?,
    localDate: LocalDate?,
    timeZone: TimeZone?
  ): CheckIn = CheckIn(id_, time, note, place, created, updated, localTime, localDate, timeZone
      )
}
