/*
 * Turns one cursor row into a result of the caller's type R. It reads nine columns by position and
 * decodes the time-like columns through the check-in adapters on the queries' database. It then
 * passes the values, in order, to the supplied mapper.
 */
package com.vanniktech.feature.locationhistory.featurelocationhistory

import com.squareup.sqldelight.db.SqlCursor
import com.vanniktech.time.LocalTime
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone

internal class AllCursorMapper<R : Any>(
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
   * Columns 0, 1, 3, 4 and 5 are forced non-null, so a null there throws. Columns 6 to 8 go
   * through their adapters only when present and are otherwise passed on as null.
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
