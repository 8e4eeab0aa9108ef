/*
 * Pairs a place with the time of a visit and eagerly builds the matching CheckIn record when
 * constructed.
 */
package com.vanniktech.feature.locationhistory

import com.vanniktech.time.ZoneDateTime
import java.util.UUID

data class PlaceCheckIn(
  val place: Place,
  val now: ZoneDateTime,
  val usedGroup: Boolean,
  val time: ZoneDateTime = now,
) {
  /**
   * A new random id is drawn per instance, copies included; created and updated use now, so a
   * backdated time still records creation at now.
   */
  val checkIn = CheckIn(
    id = UUID.randomUUID().toString(),
    time = time.instant,
    description = null,
    place = place.id,
    created = now.instant,
    updated = now.instant,
    localTime = time.localTime,
    localDate = time.localDate,
    timeZone = time.timeZone,
  )
}
