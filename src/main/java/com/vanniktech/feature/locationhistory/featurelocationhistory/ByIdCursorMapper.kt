/*
 * Reads one row of a lookup by id into R. It takes the nine columns by index and decodes instants
 * and local values through the check-in adapters reached via the queries object, then hands them
 * all to the mapper.
 */
package com.vanniktech.feature.locationhistory.featurelocationhistory

import com.squareup.sqldelight.db.SqlCursor
import com.vanniktech.time.LocalTime
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone

internal class ByIdCursorMapper<R : Any>(
  private val mapper: (
    id: String,
    time: Instant,
    description: String?,
    place: String,
    created: Instant,
    updated: Instant,
    localTime: LocalTime?,
    localDate: LocalDate?,
    timeZone: TimeZone?
  ) -> R,
  private val queries: CheckInQueriesImpl
) : (SqlCursor) -> R {
  /**
   * A null in id, time, place, created or updated makes the !! throw. The last three columns
   * decode only when they are non-null.
   */
  override fun invoke(cursor: SqlCursor): R = mapper(
    cursor.getString(0)!!,
    queries.database.checkInAdapter.timeAdapter.decode(cursor.getLong(1)!!),
    cursor.getString(2),
    cursor.getString(3)!!,
    queries.database.checkInAdapter.createdAdapter.decode(cursor.getLong(4)!!),
    queries.database.checkInAdapter.updatedAdapter.decode(cursor.getLong(5)!!),
    cursor.getLong(6)?.let { queries.database.checkInAdapter.localTimeAdapter.decode(it) },
    cursor.getLong(7)?.let { queries.database.checkInAdapter.localDateAdapter.decode(it) },
    cursor.getString(8)?.let { queries.database.checkInAdapter.timeZoneAdapter.decode(it) }
  )
}
