/*
 * Reads and writes check-in rows through a SqlDriver and hands reads out as Query objects that
 * re-run when they are notified. Each read query is created with one of the listener lists
 * declared below, so it registers with that list. Every write runs its statement and then calls
 * notifyQueries with all of those lists plus the place rank list, so observers of any of them
 * reload. Most reads come in two forms: a generic one that decodes cursor columns into
 * caller-supplied values (via the adapters in database.checkInAdapter or a cursor-mapper helper),
 * and a plain one that builds CheckIn, History, CheckInCountryStats or LatestLocalDate.
 */
package com.vanniktech.feature.locationhistory.featurelocationhistory

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import com.vanniktech.feature.locationhistory.CheckIn
import com.vanniktech.feature.locationhistory.CheckInCountryStats
import com.vanniktech.feature.locationhistory.CheckInQueries
import com.vanniktech.feature.locationhistory.History
import com.vanniktech.feature.locationhistory.LatestLocalDate
import com.vanniktech.time.LocalTime
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone

/**
 * The driver is used both for running statements and by TransacterImpl, so the writes below and
 * any transaction they run in share one connection.
 */
internal class CheckInQueriesImpl(
  val database: QueryWrapperImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), CheckInQueries {
  /**
   * Each list holds the Query instances currently registered for one read, and notifyQueries walks
   * these lists. Because they are copy-on-write, a listener can be added or removed while a
   * notification is iterating over them.
   */
  internal val checkInCountryStats: MutableList<Query<*>> = copyOnWriteList()

  internal val byId: MutableList<Query<*>> = copyOnWriteList()

  internal val byPlaceId: MutableList<Query<*>> = copyOnWriteList()

  internal val countTimeZoneLocalDateTimeNull: MutableList<Query<*>> = copyOnWriteList()

  internal val allTimeZoneLocalDateTimeNull: MutableList<Query<*>> = copyOnWriteList()

  internal val all: MutableList<Query<*>> = copyOnWriteList()

  internal val countByPlace: MutableList<Query<*>> = copyOnWriteList()

  internal val history: MutableList<Query<*>> = copyOnWriteList()

  internal val latestLocalDate: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Counts check-ins per country through an inner join, so a check-in whose place row is missing
   * is dropped. COUNT(place.countryCode) skips nulls, so the group of places without a country
   * reports 0. COALESCE keeps column 1 non-null so getString(1)!! does not throw. Groups come
   * largest first.
   */
  public override fun <T : Any> checkInCountryStats(mapper: (
    countryCheckIns: Long,
    countryCode: String
  ) -> T): Query<T> = Query(2075396588, checkInCountryStats, driver, "CheckIn.sq",
      "checkInCountryStats", """
  |SELECT COUNT(place.countryCode) AS countryCheckIns, COALESCE(place.countryCode, "") AS countryCode
  |  FROM checkIn
  |  JOIN place
  |    ON place.id = checkIn.place
  |  GROUP BY place.countryCode
  |  ORDER BY countryCheckIns DESC
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!
    )
  }

  public override fun checkInCountryStats(): Query<CheckInCountryStats> =
      checkInCountryStats { countryCheckIns, countryCode ->
    CheckInCountryStats(
      countryCheckIns,
      countryCode
    )
  }

  /**
   * The id is stored on ByIdQuery and bound only when the query executes. Column decoding is left
   * to ByIdCursorMapper, which is given this instance.
   */
  public override fun <T : Any> byId(
    id: String,
    mapper: (
      id: String,
      time: Instant,
      description: String?,
      place: String,
      created: Instant,
      updated: Instant,
      localTime: LocalTime?,
      localDate: LocalDate?,
      timeZone: TimeZone?
    ) -> T
  ): Query<T> = ByIdQuery(id, ByIdCursorMapper(mapper, this))

  public override fun byId(id: String): Query<CheckIn> = byId(id, ByIdRowFactory)

  /**
   * Uses AllCursorMapper, the same mapper as all(), because both queries select every checkIn
   * column.
   */
  public override fun <T : Any> byPlaceId(
    placeId: String,
    mapper: (
      id: String,
      time: Instant,
      description: String?,
      place: String,
      created: Instant,
      updated: Instant,
      localTime: LocalTime?,
      localDate: LocalDate?,
      timeZone: TimeZone?
    ) -> T
  ): Query<T> = ByPlaceIdQuery(placeId, AllCursorMapper(mapper, this))

  public override fun byPlaceId(placeId: String): Query<CheckIn> = byPlaceId(placeId) { id, time,
      description, place, created, updated, localTime, localDate, timeZone ->
    CheckIn(
      id,
      time,
      description,
      place,
      created,
      updated,
      localTime,
      localDate,
      timeZone
    )
  }

  /**
   * A row counts as soon as any one of the three fields is null. For example, a row with localTime
   * and localDate set but timeZone null is counted once.
   */
  public override fun countTimeZoneLocalDateTimeNull(): Query<Long> =
      Query(915659087, countTimeZoneLocalDateTimeNull, driver, "CheckIn.sq",
      "countTimeZoneLocalDateTimeNull", """
  |SELECT COUNT(id)
  |  FROM checkIn
  |  WHERE localTime IS NULL OR localDate IS NULL OR timeZone IS NULL
  """.trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Uses the same WHERE clause as countTimeZoneLocalDateTimeNull, so it returns exactly the rows
   * that query counts.
   */
  public override fun <T : Any> allTimeZoneLocalDateTimeNull(mapper: (
    id: String,
    time: Instant,
    description: String?,
    place: String,
    created: Instant,
    updated: Instant,
    localTime: LocalTime?,
    localDate: LocalDate?,
    timeZone: TimeZone?
  ) -> T): Query<T> = Query(-611054723, allTimeZoneLocalDateTimeNull, driver, "CheckIn.sq",
      "allTimeZoneLocalDateTimeNull", """
  |SELECT *
  |  FROM checkIn
  |  WHERE localTime IS NULL OR localDate IS NULL OR timeZone IS NULL
  """.trimMargin(), AllTimeZoneLocalDateTimeNullCursorMapper(mapper, this))

  public override fun allTimeZoneLocalDateTimeNull(): Query<CheckIn> =
      allTimeZoneLocalDateTimeNull(AllTimeZoneLocalDateTimeNullRowFactory)

  public override fun <T : Any> all(mapper: (
    id: String,
    time: Instant,
    description: String?,
    place: String,
    created: Instant,
    updated: Instant,
    localTime: LocalTime?,
    localDate: LocalDate?,
    timeZone: TimeZone?
  ) -> T): Query<T> = Query(592056311, all, driver, "CheckIn.sq", "all", """
  |SELECT *
  |  FROM checkIn
  """.trimMargin(), AllCursorMapper(mapper, this))

  public override fun all(): Query<CheckIn> = all(AllRowFactory)

  /**
   * COUNT(*) always yields one row, which is 0 when the place has no check-ins, so reading column
   * 0 with !! holds.
   */
  public override fun countByPlace(place: String): Query<Long> = CountByPlaceQuery(place) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Cursor indexes follow the alias order of the SELECT in HistoryQuery. Time columns are decoded
   * through the check-in adapters, and rating is read as a Long and narrowed to Int. The columns
   * that may be null (local time and date, display, description, country code) are read without
   * !!.
   */
  public override fun <T : Any> history(
    ratings: Collection<Int>,
    ratingsEmpty: Boolean,
    countries: Collection<String>,
    countriesEmpty: Boolean,
    mapper: (
      checkInId: String,
      checkInTime: Instant,
      checkInLocalTime: LocalTime?,
      checkInLocalDate: LocalDate?,
      checkInPlace: String,
      placeId: String,
      placeLongitude: Double,
      placeLatitude: Double,
      placeDisplay: String?,
      placeDescription: String?,
      placeRating: Int,
      placeCountryCode: String?
    ) -> T
  ): Query<T> = HistoryQuery(ratings, ratingsEmpty, countries, countriesEmpty) { cursor ->
    mapper(
      cursor.getString(0)!!,
      database.checkInAdapter.timeAdapter.decode(cursor.getLong(1)!!),
      cursor.getLong(2)?.let { database.checkInAdapter.localTimeAdapter.decode(it) },
      cursor.getLong(3)?.let { database.checkInAdapter.localDateAdapter.decode(it) },
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getDouble(6)!!,
      cursor.getDouble(7)!!,
      cursor.getString(8),
      cursor.getString(9),
      cursor.getLong(10)!!.toInt(),
      cursor.getString(11)
    )
  }

  public override fun history(
    ratings: Collection<Int>,
    ratingsEmpty: Boolean,
    countries: Collection<String>,
    countriesEmpty: Boolean
  ): Query<History> = history(ratings, ratingsEmpty, countries, countriesEmpty) { checkInId,
      checkInTime, checkInLocalTime, checkInLocalDate, checkInPlace, placeId, placeLongitude,
      placeLatitude, placeDisplay, placeDescription, placeRating, placeCountryCode ->
    History(
      checkInId,
      checkInTime,
      checkInLocalTime,
      checkInLocalDate,
      checkInPlace,
      placeId,
      placeLongitude,
      placeLatitude,
      placeDisplay,
      placeDescription,
      placeRating,
      placeCountryCode
    )
  }

  /**
   * MAX over no rows still gives a single row holding NULL, so the mapper gets null when the table
   * is empty. MAX also ignores rows whose localDate is NULL.
   */
  public override fun <T : Any> latestLocalDate(mapper: (latestLocalDate: Long?) -> T):
      Query<T> = Query(-1161596088, latestLocalDate, driver, "CheckIn.sq", "latestLocalDate", """
  |SELECT MAX(localDate) AS latestLocalDate
  |  FROM checkIn
  |  LIMIT 1
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)
    )
  }

  public override fun latestLocalDate(): Query<LatestLocalDate> = latestLocalDate { latestLocalDate
      ->
    LatestLocalDate(
      latestLocalDate
    )
  }

  /**
   * VALUES has no column list, so the nine bindings must follow the table's column order. A row
   * that clashes on a unique key is replaced rather than rejected.
   */
  public override fun upsert(checkIn: CheckIn) {
    driver.execute(-904537319, """
        |INSERT OR REPLACE INTO checkIn
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 9) {
          // SQL parameters are 1-based. Incrementing after each bind keeps the order of the calls
          // equal to the column order.
          var parameterIndex = 1
          bindString(parameterIndex++, checkIn.id)
          bindLong(parameterIndex++, database.checkInAdapter.timeAdapter.encode(checkIn.time))
          bindString(parameterIndex++, checkIn.description)
          bindString(parameterIndex++, checkIn.place)
          bindLong(parameterIndex++, database.checkInAdapter.createdAdapter.encode(checkIn.created))
          bindLong(parameterIndex++, database.checkInAdapter.updatedAdapter.encode(checkIn.updated))
          // An absent localTime binds SQL NULL, which is the state countTimeZoneLocalDateTimeNull
          // and allTimeZoneLocalDateTimeNull look for.
          bindLong(parameterIndex++, checkIn.localTime?.let { database.checkInAdapter.localTimeAdapter.encode(it) })
          // localDate is stored as a Long, like the other time fields. This lets MAX(localDate)
          // and ORDER BY localDate compare numerically, provided the adapter's encoding preserves
          // date order.
          bindLong(parameterIndex++, checkIn.localDate?.let { database.checkInAdapter.localDateAdapter.encode(it) })
          // Unlike the other time fields, the time zone is encoded to a string.
          bindString(parameterIndex++, checkIn.timeZone?.let { database.checkInAdapter.timeZoneAdapter.encode(it) })
        }
    // The notification uses the same identifier as the statement. Besides every check-in read list
    // it includes placeQueries.rank, so observers of that query also reload after a check-in
    // changes.
    notifyQueries(-904537319, {database.checkInQueries.countByPlace +
        database.checkInQueries.latestLocalDate + database.checkInQueries.history +
        database.checkInQueries.allTimeZoneLocalDateTimeNull + database.checkInQueries.all +
        database.checkInQueries.countTimeZoneLocalDateTimeNull + database.checkInQueries.byId +
        database.checkInQueries.byPlaceId + database.placeQueries.rank +
        database.checkInQueries.checkInCountryStats})
  }

  /**
   * The statement has no parameters, so it passes a count of 0 and no binder.
   */
  public override fun deleteAll() {
    // Rows are removed one statement at a time, and no check is made that any existed.
    driver.execute(603329996, """DELETE FROM checkIn""", 0)
    notifyQueries(603329996, {database.checkInQueries.countByPlace +
        database.checkInQueries.latestLocalDate + database.checkInQueries.history +
        database.checkInQueries.allTimeZoneLocalDateTimeNull + database.checkInQueries.all +
        database.checkInQueries.countTimeZoneLocalDateTimeNull + database.checkInQueries.byId +
        database.checkInQueries.byPlaceId + database.placeQueries.rank +
        database.checkInQueries.checkInCountryStats})
  }

  /**
   * If no row matches the id, nothing is deleted, but the notification below is still sent.
   */
  public override fun deleteById(id: String) {
    driver.execute(1523401991, """
    |DELETE FROM checkIn
    |  WHERE id = ?
    """.trimMargin(), 1) {
      bindString(1, id)
    }
    notifyQueries(1523401991, {database.checkInQueries.countByPlace +
        database.checkInQueries.latestLocalDate + database.checkInQueries.history +
        database.checkInQueries.allTimeZoneLocalDateTimeNull + database.checkInQueries.all +
        database.checkInQueries.countTimeZoneLocalDateTimeNull + database.checkInQueries.byId +
        database.checkInQueries.byPlaceId + database.placeQueries.rank +
        database.checkInQueries.checkInCountryStats})
  }

  /**
   * Removes every check-in that points at the place, then notifies the same lists as the other
   * writes.
   */
  public override fun deleteByPlace(place: String) {
    driver.execute(-1243903589, """
    |DELETE FROM checkIn
    |  WHERE place = ?
    """.trimMargin(), 1) {
      bindString(1, place)
    }
    notifyQueries(-1243903589, {database.checkInQueries.countByPlace +
        database.checkInQueries.latestLocalDate + database.checkInQueries.history +
        database.checkInQueries.allTimeZoneLocalDateTimeNull + database.checkInQueries.all +
        database.checkInQueries.countTimeZoneLocalDateTimeNull + database.checkInQueries.byId +
        database.checkInQueries.byPlaceId + database.placeQueries.rank +
        database.checkInQueries.checkInCountryStats})
  }

  /**
   * Passing byId to the Query constructor registers this instance in that list, so writes reach
   * it. execute() runs again on every read, so the id is bound each time by ByIdQueryExecute.
   */
  internal inner class ByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(byId, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(1173917756, """
    |SELECT *
    |  FROM checkIn
    |  WHERE id = ?
    """.trimMargin(), 1, ByIdQueryExecute(this))

    /**
     * This text identifies the query in logs, instead of the default object text.
     */
    public override fun toString(): String = "CheckIn.sq:byId"
  }

  internal inner class ByPlaceIdQuery<out T : Any>(
    public val placeId: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(byPlaceId, mapper) {
    /**
     * SQLite treats NULL as smaller than any value, so with DESC the check-ins without localDate
     * or localTime come after the dated ones.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(1522271745, """
    |SELECT *
    |  FROM checkIn
    |  WHERE place = ?
    |  ORDER BY localDate DESC, localTime DESC
    """.trimMargin(), 1, ByPlaceIdQueryExecute(this))

    public override fun toString(): String = "CheckIn.sq:byPlaceId"
  }

  /**
   * COUNT(*) counts rows whatever their column values are, so check-ins with null local fields are
   * included.
   */
  internal inner class CountByPlaceQuery<out T : Any>(
    public val place: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(countByPlace, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(-1829180085, """
    |SELECT COUNT(*)
    |  FROM checkIn
    |  WHERE place = ?
    """.trimMargin(), 1, CountByPlaceQueryExecute(this))

    public override fun toString(): String = "CheckIn.sq:countByPlace"
  }

  /**
   * The four filter values are kept as properties because the SQL text and the parameter bindings
   * are built from them on each execute.
   */
  internal inner class HistoryQuery<out T : Any>(
    public val ratings: Collection<Int>,
    public val ratingsEmpty: Boolean,
    public val countries: Collection<String>,
    public val countriesEmpty: Boolean,
    mapper: (SqlCursor) -> T
  ) : Query<T>(history, mapper) {
    /**
     * The identifier is null because the SQL text changes with the collection sizes, so no single
     * cached statement could serve every call.
     */
    public override fun execute(): SqlCursor {
      // Positional binding order must match the SQL text: all ratings, then the ratingsEmpty flag,
      // then all countries, then the countriesEmpty flag. For example, ratings [4, 5] and
      // countries ["DE"] give 2 + 2 + 1 = 5 parameters, with index 3 holding the ratings flag.
      val ratingsIndexes = createArguments(count = ratings.size)
      // The row order ascends by local date, then local time, then instant. Rows with a NULL local
      // date therefore come first, and the instant settles ties.
      val countriesIndexes = createArguments(count = countries.size)
      // The "OR ?" flags let an empty filter match every row.
      return driver.executeQuery(null, """
      |SELECT
      |    checkIn.id AS checkInId,
      |    checkIn.time AS checkInTime,
      |    checkIn.localTime AS checkInLocalTime,
      |    checkIn.localDate AS checkInLocalDate,
      |    checkIn.place AS checkInPlace,
      |    place.id AS placeId,
      |    place.longitude AS placeLongitude,
      |    place.latitude AS placeLatitude,
      |    place.display AS placeDisplay,
      |    place.description AS placeDescription,
      |    place.rating AS placeRating,
      |    place.countryCode AS placeCountryCode
      |  FROM checkIn
      |  JOIN place
      |    ON place.id = checkIn.place
      |  WHERE
      |    (place.rating IN $ratingsIndexes OR ?) AND
      |    (place.countryCode IN $countriesIndexes OR ?)
      |  ORDER BY checkInLocalDate ASC, checkInLocalTime ASC, checkInTime ASC
      """.trimMargin(), ratings.size + 2 + countries.size, HistoryQueryExecute(this))
    }

    /**
     * This text identifies the query in logs, instead of the default object text.
     */
    public override fun toString(): String = "CheckIn.sq:history"
  }
}
