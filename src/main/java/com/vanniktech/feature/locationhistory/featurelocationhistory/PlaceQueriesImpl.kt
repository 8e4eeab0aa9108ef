/*
 * Reads and writes the place table through a SqlDriver and turns each cursor row into a Place, a
 * Rank or any type the caller's mapper builds. Every read returns a SQLDelight Query that runs its
 * SQL only when executed and registers in one of the listener lists declared at the top of the
 * class. Each of the three writers runs one statement and then calls notifyQueries with all of
 * those lists plus two lists from checkInQueries, so live queries re-run after any change.
 * Instant, LocalDate and LocalTime values are stored as longs and pass through the adapters held
 * by database. byId and rank use their own Query subclasses because their SQL takes bound
 * arguments.
 */
package com.vanniktech.feature.locationhistory.featurelocationhistory

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import com.vanniktech.feature.locationhistory.Place
import com.vanniktech.feature.locationhistory.PlaceQueries
import com.vanniktech.feature.locationhistory.Rank
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

/**
 * Extending TransacterImpl lets callers group several of these calls in one transaction on the
 * same driver. database supplies the column adapters and the listener lists of the check-in
 * queries.
 */
internal class PlaceQueriesImpl(
  private val database: QueryWrapperImpl,
  private val driver: SqlDriver,
) : TransacterImpl(driver),
  PlaceQueries {
  /**
   * Holds the first() queries that currently have listeners. notifyQueries walks this list, and
   * the matching list of each other read below, to tell them the table changed. copyOnWriteList
   * lets listeners be added or removed while a notification is iterating.
   */
  internal val first: MutableList<Query<*>> = copyOnWriteList()

  internal val countCountryCodeNull: MutableList<Query<*>> = copyOnWriteList()

  internal val allCountryCodeNull: MutableList<Query<*>> = copyOnWriteList()

  internal val countries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * One list is shared by every ByIdQuery, whatever id it holds, so any write refreshes all of
   * them.
   */
  internal val byId: MutableList<Query<*>> = copyOnWriteList()

  internal val all: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Shared by every RankQuery regardless of its filter arguments.
   */
  internal val rank: MutableList<Query<*>> = copyOnWriteList()

  /**
   * The SQL selects *, so each cursor index must follow the table's column order. Indexes 0 to 3,
   * 7, 8 and 20 are read with !!, so a NULL there throws; the others may be null. REAL columns 4
   * and 6 are narrowed to Float, and the long at 20 is narrowed to the Int rating. Because of
   * LIMIT 1 the query yields at most one row, and none for an empty table.
   */
  override fun <T : Any> first(mapper: (
    id: String,
    longitude: Double,
    latitude: Double,
    provider: String,
    accuracy: Float?,
    altitude: Double?,
    bearing: Float?,
    created: Instant,
    updated: Instant,
    display: String?,
    description: String?,
    adminArea: String?,
    countryCode: String?,
    featureName: String?,
    locality: String?,
    postalCode: String?,
    subAdminArea: String?,
    subThoroughfare: String?,
    thoroughfare: String?,
    countryName: String?,
    rating: Int,
  ) -> T): Query<T> = Query(1_472_215_116, first, driver, "Place.sq", "first", """
  |SELECT *
  |  FROM place
  |  LIMIT 1
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getDouble(1)!!,
      cursor.getDouble(2)!!,
      cursor.getString(3)!!,
      cursor.getDouble(4)?.toFloat(),
      cursor.getDouble(5),
      cursor.getDouble(6)?.toFloat(),
      database.placeAdapter.createdAdapter.decode(cursor.getLong(7)!!),
      database.placeAdapter.updatedAdapter.decode(cursor.getLong(8)!!),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11),
      cursor.getString(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getString(17),
      cursor.getString(18),
      cursor.getString(19),
      cursor.getLong(20)!!.toInt()
    )
  }

  /**
   * Passes the Place constructor as the mapper, so its 21 parameters must keep the column order
   * used above.
   */
  override fun first(): Query<Place> = first(::Place)

  /**
   * COUNT returns exactly one row even for an empty table, where it gives 0, so the !! on column 0
   * always holds.
   */
  override fun countCountryCodeNull(): Query<Long> = Query(-836_016_993, countCountryCodeNull, driver, "Place.sq", "countCountryCodeNull", """
  |SELECT COUNT(id)
  |  FROM place
  |  WHERE countryCode IS NULL OR countryCode = ""
  """.trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Uses the same row mapping as first, but returns every place whose countryCode is NULL or
   * empty, in no specified order.
   */
  override fun <T : Any> allCountryCodeNull(mapper: (
    id: String,
    longitude: Double,
    latitude: Double,
    provider: String,
    accuracy: Float?,
    altitude: Double?,
    bearing: Float?,
    created: Instant,
    updated: Instant,
    display: String?,
    description: String?,
    adminArea: String?,
    countryCode: String?,
    featureName: String?,
    locality: String?,
    postalCode: String?,
    subAdminArea: String?,
    subThoroughfare: String?,
    thoroughfare: String?,
    countryName: String?,
    rating: Int,
  ) -> T): Query<T> = Query(-697_094_451, allCountryCodeNull, driver, "Place.sq", "allCountryCodeNull", """
  |SELECT *
  |  FROM place
  |  WHERE countryCode IS NULL OR countryCode = ""
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getDouble(1)!!,
      cursor.getDouble(2)!!,
      cursor.getString(3)!!,
      cursor.getDouble(4)?.toFloat(),
      cursor.getDouble(5),
      cursor.getDouble(6)?.toFloat(),
      database.placeAdapter.createdAdapter.decode(cursor.getLong(7)!!),
      database.placeAdapter.updatedAdapter.decode(cursor.getLong(8)!!),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11),
      cursor.getString(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getString(17),
      cursor.getString(18),
      cursor.getString(19),
      cursor.getLong(20)!!.toInt()
    )
  }

  override fun allCountryCodeNull(): Query<Place> = allCountryCodeNull(::Place)

  /**
   * COALESCE turns NULL into an empty string, so null and empty codes collapse into one entry and
   * column 0 is never null. For example, the codes DE, NULL, empty and DE give two rows: DE and
   * the empty string.
   */
  override fun countries(): Query<String> = Query(-638_791_088, countries, driver, "Place.sq", "countries", """
  |SELECT DISTINCT COALESCE(countryCode, "") AS countryCode
  |  FROM place
  """.trimMargin()) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Wraps the mapping in a ByIdQuery that keeps id, so the id is bound again each time the query
   * executes. If no row matches, the query yields nothing.
   */
  override fun <T : Any> byId(id: String, mapper: (
    id: String,
    longitude: Double,
    latitude: Double,
    provider: String,
    accuracy: Float?,
    altitude: Double?,
    bearing: Float?,
    created: Instant,
    updated: Instant,
    display: String?,
    description: String?,
    adminArea: String?,
    countryCode: String?,
    featureName: String?,
    locality: String?,
    postalCode: String?,
    subAdminArea: String?,
    subThoroughfare: String?,
    thoroughfare: String?,
    countryName: String?,
    rating: Int,
  ) -> T): Query<T> = ByIdQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getDouble(1)!!,
      cursor.getDouble(2)!!,
      cursor.getString(3)!!,
      cursor.getDouble(4)?.toFloat(),
      cursor.getDouble(5),
      cursor.getDouble(6)?.toFloat(),
      database.placeAdapter.createdAdapter.decode(cursor.getLong(7)!!),
      database.placeAdapter.updatedAdapter.decode(cursor.getLong(8)!!),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11),
      cursor.getString(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getString(17),
      cursor.getString(18),
      cursor.getString(19),
      cursor.getLong(20)!!.toInt()
    )
  }

  override fun byId(id: String): Query<Place> = byId(id, ::Place)

  /**
   * Reads the whole table with the same mapping, so the result grows with the table.
   */
  override fun <T : Any> all(mapper: (
    id: String,
    longitude: Double,
    latitude: Double,
    provider: String,
    accuracy: Float?,
    altitude: Double?,
    bearing: Float?,
    created: Instant,
    updated: Instant,
    display: String?,
    description: String?,
    adminArea: String?,
    countryCode: String?,
    featureName: String?,
    locality: String?,
    postalCode: String?,
    subAdminArea: String?,
    subThoroughfare: String?,
    thoroughfare: String?,
    countryName: String?,
    rating: Int,
  ) -> T): Query<T> = Query(-83_388_867, all, driver, "Place.sq", "all", """
  |SELECT *
  |  FROM place
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getDouble(1)!!,
      cursor.getDouble(2)!!,
      cursor.getString(3)!!,
      cursor.getDouble(4)?.toFloat(),
      cursor.getDouble(5),
      cursor.getDouble(6)?.toFloat(),
      database.placeAdapter.createdAdapter.decode(cursor.getLong(7)!!),
      database.placeAdapter.updatedAdapter.decode(cursor.getLong(8)!!),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11),
      cursor.getString(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getString(17),
      cursor.getString(18),
      cursor.getString(19),
      cursor.getLong(20)!!.toInt()
    )
  }

  override fun all(): Query<Place> = all(::Place)

  /**
   * Rank is selected first, so every place column sits one index later than in the other reads.
   * The check-in time at 22 is required. localDate and localTime at 23 and 24 go through their
   * adapters only when they are not null.
   */
  override fun <T : Any> rank(
    ratings: Collection<Int>,
    ratingsEmpty: Boolean,
    countries: Collection<String>,
    countriesEmpty: Boolean,
    mapper: (
      rank: Long,
      id: String,
      longitude: Double,
      latitude: Double,
      provider: String,
      accuracy: Float?,
      altitude: Double?,
      bearing: Float?,
      created: Instant,
      updated: Instant,
      display: String?,
      description: String?,
      adminArea: String?,
      countryCode: String?,
      featureName: String?,
      locality: String?,
      postalCode: String?,
      subAdminArea: String?,
      subThoroughfare: String?,
      thoroughfare: String?,
      countryName: String?,
      rating: Int,
      checkInTime: Instant,
      checkInLocalDate: LocalDate?,
      checkInLocalTime: LocalTime?,
    ) -> T
  ): Query<T> = RankQuery(ratings, ratingsEmpty, countries, countriesEmpty) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getDouble(2)!!,
      cursor.getDouble(3)!!,
      cursor.getString(4)!!,
      cursor.getDouble(5)?.toFloat(),
      cursor.getDouble(6),
      cursor.getDouble(7)?.toFloat(),
      database.placeAdapter.createdAdapter.decode(cursor.getLong(8)!!),
      database.placeAdapter.updatedAdapter.decode(cursor.getLong(9)!!),
      cursor.getString(10),
      cursor.getString(11),
      cursor.getString(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getString(17),
      cursor.getString(18),
      cursor.getString(19),
      cursor.getString(20),
      cursor.getLong(21)!!.toInt(),
      database.checkInAdapter.timeAdapter.decode(cursor.getLong(22)!!),
      cursor.getLong(23)?.let { database.checkInAdapter.localDateAdapter.decode(it) },
      cursor.getLong(24)?.let { database.checkInAdapter.localTimeAdapter.decode(it) }
    )
  }

  /**
   * The empty flags are passed separately from the collections; RankQuery shows how each flag
   * turns its filter off.
   */
  override fun rank(
    ratings: Collection<Int>,
    ratingsEmpty: Boolean,
    countries: Collection<String>,
    countriesEmpty: Boolean
  ): Query<Rank> = rank(ratings, ratingsEmpty, countries, countriesEmpty, ::Rank)

  /**
   * In SQLite, INSERT OR REPLACE replaces a row that conflicts on a unique constraint and
   * otherwise inserts a new one. The 21 placeholders are positional, so the binds must follow the
   * table's column order.
   */
  override fun upsert(place: Place) {
    // The driver uses the numeric identifier to cache the prepared statement. notifyQueries is
    // called with the same identifier, and its lists include checkInQueries.history and
    // checkInCountryStats as well as this class's lists.
    driver.execute(-1_170_053_357, """
        |INSERT OR REPLACE INTO place
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 21) {
          bindString(1, place.id)
          bindDouble(2, place.longitude)
          bindDouble(3, place.latitude)
          bindString(4, place.provider)
          // Accuracy and bearing are stored as doubles and read back with toFloat, so the column
          // holds the widened Float value. Null stays null.
          bindDouble(5, place.accuracy?.toDouble())
          bindDouble(6, place.altitude)
          bindDouble(7, place.bearing?.toDouble())
          // The created and updated adapters encode the Instants as longs; the reads decode them
          // with the same adapters.
          bindLong(8, database.placeAdapter.createdAdapter.encode(place.created))
          bindLong(9, database.placeAdapter.updatedAdapter.encode(place.updated))
          bindString(10, place.display)
          bindString(11, place.description)
          bindString(12, place.adminArea)
          bindString(13, place.countryCode)
          bindString(14, place.featureName)
          bindString(15, place.locality)
          bindString(16, place.postalCode)
          bindString(17, place.subAdminArea)
          bindString(18, place.subThoroughfare)
          bindString(19, place.thoroughfare)
          bindString(20, place.countryName)
          // rating is widened to a long for binding and read back with toInt.
          bindLong(21, place.rating.toLong())
        }
    // Every query that reads from place has to be refreshed.
    notifyQueries(-1_170_053_357, {database.checkInQueries.history +
        database.placeQueries.countCountryCodeNull + database.placeQueries.allCountryCodeNull +
        database.placeQueries.countries + database.placeQueries.all + database.placeQueries.first +
        database.placeQueries.byId + database.placeQueries.rank +
        database.checkInQueries.checkInCountryStats})
  }

  /**
   * With no WHERE clause, every row is removed. No arguments are bound, so the count is 0. The
   * same listener lists as upsert are then notified.
   */
  override fun deleteAll() {
    driver.execute(1_944_801_170, """DELETE FROM place""", 0)
    notifyQueries(1_944_801_170, {database.checkInQueries.history +
        database.placeQueries.countCountryCodeNull + database.placeQueries.allCountryCodeNull +
        database.placeQueries.countries + database.placeQueries.all + database.placeQueries.first +
        database.placeQueries.byId + database.placeQueries.rank +
        database.checkInQueries.checkInCountryStats})
  }

  /**
   * Deleting an id that does not exist changes no rows, but notifyQueries is still called, so all
   * listeners re-run.
   */
  override fun deleteById(id: String) {
    driver.execute(159_335_425, """
    |DELETE FROM place
    |  WHERE id = ?
    """.trimMargin(), 1) {
      bindString(1, id)
    }
    notifyQueries(159_335_425, {database.checkInQueries.history +
        database.placeQueries.countCountryCodeNull + database.placeQueries.allCountryCodeNull +
        database.placeQueries.countries + database.placeQueries.all + database.placeQueries.first +
        database.placeQueries.byId + database.placeQueries.rank +
        database.checkInQueries.checkInCountryStats})
  }

  /**
   * Passing byId to the Query constructor registers this query in that shared list. execute reads
   * the stored id each time, so a refresh repeats the same lookup.
   */
  private inner class ByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(byId, mapper) {
    /**
     * The identifier is fixed, so the driver can reuse the prepared statement and only the bound
     * id changes.
     */
    override fun execute(): SqlCursor = driver.executeQuery(1_709_953_718, """
    |SELECT *
    |  FROM place
    |  WHERE id = ?
    """.trimMargin(), 1) {
      bindString(1, id)
    }

    override fun toString(): String = "Place.sq:byId"
  }

  private inner class RankQuery<out T : Any>(
    public val ratings: Collection<Int>,
    public val ratingsEmpty: Boolean,
    public val countries: Collection<String>,
    public val countriesEmpty: Boolean,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(rank, mapper) {
    /**
     * createArguments builds one placeholder per element, so the SQL text depends on the two
     * collection sizes. For that reason executeQuery gets a null identifier and no prepared
     * statement is cached. An empty collection gives an IN list that matches nothing, so its flag
     * must be true or every row is filtered out.
     */
    override fun execute(): SqlCursor {
      val ratingsIndexes = createArguments(count = ratings.size)
      val countriesIndexes = createArguments(count = countries.size)
      // The JOIN drops places that have no check-ins. Grouping by place.id makes rank the number
      // of check-ins per place. In SQLite, the MAX aggregate makes the bare checkIn columns come
      // from the row with the latest time, so each place carries its most recent check-in. Results
      // are ordered by most visits first, and ties go to the latest check-in.
      return driver.executeQuery(null, """
      |SELECT
      |  COUNT(place.id) AS rank,
      |  place.*,
      |  checkIn.time AS checkInTime,
      |  checkIn.localDate AS checkInLocalDate,
      |  checkIn.localTime AS checkInLocalTime
      |  FROM place
      |  JOIN checkIn
      |    ON checkIn.place = place.id
      |  WHERE
      |    (place.rating IN $ratingsIndexes OR ?) AND
      |    (place.countryCode IN $countriesIndexes OR ?)
      |  GROUP BY place.id
      |  HAVING MAX(checkIn.time)
      |  ORDER BY rank DESC, checkIn.time DESC
      """.trimMargin(), ratings.size + 2 + countries.size) {
        // Each IN list is followed by a flag that turns that filter off when set.
        ratings.forEachIndexed { index, rating ->
          bindLong(index + 1, rating.toLong())
        }
        // Worked positions: with ratings 4 and 5 and countries DE, the ratings bind at 1 and 2,
        // this flag at 3, DE at 4 and the countries flag at 5, for a total of 2 + 2 + 1 = 5
        // arguments.
        bindLong(ratings.size + 1, if(ratingsEmpty) 1L  else 0L)
        countries.forEachIndexed { index, country ->
          bindString(index + ratings.size + 2, country)
        }
        // Countries occupy positions ratings.size + 2 through ratings.size + countries.size + 1,
        // so this flag lands just after them, at the last argument.
        bindLong(ratings.size + countries.size + 2, if(countriesEmpty) 1L else 0L)
      }
    }

    override fun toString(): String = "Place.sq:rank"
  }
}
