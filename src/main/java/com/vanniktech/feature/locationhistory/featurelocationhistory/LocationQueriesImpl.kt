/*
 * Runs each read as a SQLDelight Query that registers in one of three listener lists while it is
 * observed. Each write executes its SQL through the driver and then calls notifyQueries with
 * allQueries, so every observed read of the table runs again. Rows from SELECT * are read by
 * position in map. The three time columns are turned into Instant through the adapters held in
 * database.locationAdapter.
 */
package com.vanniktech.feature.locationhistory.featurelocationhistory

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import com.vanniktech.feature.locationhistory.Location
import com.vanniktech.feature.locationhistory.LocationQueries
import kotlinx.datetime.Instant

/**
 * Query set for the legacy location table, which is only read to migrate its rows into place and
 * checkIn and to export them. Every write notifies all read lists.
 */
internal class LocationQueriesImpl(
  private val database: QueryWrapperImpl,
  private val driver: SqlDriver,
) : TransacterImpl(driver), LocationQueries {
  /**
   * Holds the deprecatedById queries that currently have listeners. The other two lists hold the
   * deprecatedMap and deprecatedCount queries in the same way.
   */
  internal val deprecatedById: MutableList<Query<*>> = copyOnWriteList()

  internal val deprecatedMap: MutableList<Query<*>> = copyOnWriteList()

  internal val deprecatedCount: MutableList<Query<*>> = copyOnWriteList()

  override fun <T : Any> deprecatedById(
    id: String,
    mapper: (
      id: String,
      longitude: Double,
      latitude: Double,
      provider: String,
      accuracy: Float?,
      altitude: Double?,
      bearing: Float?,
      time: Instant,
      created: Instant,
      updated: Instant,
      display: String?,
      description: String?
    ) -> T
  ): Query<T> = DeprecatedByIdQuery(id) { cursor -> map(cursor, mapper) }

  /**
   * The Location constructor takes its parameters in the same order as the mapper, so it serves as
   * the mapper directly.
   */
  override fun deprecatedById(id: String): Query<Location> = deprecatedById(id, ::Location)

  override fun <T : Any> deprecatedMap(mapper: (
    id: String,
    longitude: Double,
    latitude: Double,
    provider: String,
    accuracy: Float?,
    altitude: Double?,
    bearing: Float?,
    time: Instant,
    created: Instant,
    updated: Instant,
    display: String?,
    description: String?
  ) -> T): Query<T> = Query(-1_530_440_541, deprecatedMap, driver, "Location.sq", "deprecatedMap", """
  |SELECT *
  |  FROM location
  """.trimMargin()) { cursor -> map(cursor, mapper) }

  override fun deprecatedMap(): Query<Location> = deprecatedMap(::Location)

  /**
   * INSERT OR REPLACE overwrites a row with the same id. Null optional fields are bound as SQL
   * NULL.
   */
  override fun deprecatedUpsert(location: Location) {
    driver.execute(1_385_287_340, """
        |INSERT OR REPLACE INTO location (id, longitude, latitude, provider, accuracy, altitude, bearing, time, created, updated, display, description)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 12) {
          bindString(1, location.id)
          bindDouble(2, location.longitude)
          bindDouble(3, location.latitude)
          bindString(4, location.provider)
          // Float fields are stored as doubles; map narrows them back with toFloat.
          bindDouble(5, location.accuracy?.toDouble())
          bindDouble(6, location.altitude)
          bindDouble(7, location.bearing?.toDouble())
          // The three Instants are encoded to Long through the same adapters that map uses to
          // decode them.
          bindLong(8, database.locationAdapter.timeAdapter.encode(location.time))
          bindLong(9, database.locationAdapter.createdAdapter.encode(location.created))
          bindLong(10, database.locationAdapter.updatedAdapter.encode(location.updated))
          bindString(11, location.display)
          bindString(12, location.description)
        }
    // allQueries is passed as a function, so the lists are gathered at notify time.
    notifyQueries(1_385_287_340, ::allQueries)
  }

  /**
   * COUNT yields exactly one row even for an empty table, where it is 0, so the non-null assertion
   * holds.
   */
  override fun deprecatedCount(): Query<Long> = Query(-1_003_162_478, deprecatedCount, driver, "Location.sq", "deprecatedCount", """
  |SELECT COUNT(id)
  |  FROM location
  """.trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

  override fun deleteById(id: String) {
    driver.execute(-1_617_624_009, """
        |DELETE FROM location
        |  WHERE id = ?
        """.trimMargin(), 1) {
          bindString(1, id)
        }
    notifyQueries(-1_617_624_009, ::allQueries)
  }

  override fun deleteAll() {
    // The statement has no parameters, hence the count of 0 and no binder.
    driver.execute(1_084_712_850, "DELETE FROM location", 0)
    notifyQueries(1_084_712_850, ::allQueries)
  }

  /**
   * Concatenates the three lists taken from the database's location query set.
   */
  private fun allQueries() = database.locationQueries.deprecatedById + database.locationQueries.deprecatedMap + database.locationQueries.deprecatedCount

  /**
   * SELECT * is read by position, in the column order of the location table.
   */
  private fun <T : Any> map(cursor: SqlCursor, mapper: (String, Double, Double, String, Float?, Double?, Float?, Instant, Instant, Instant, String?, String?) -> T) = mapper(
    cursor.getString(0)!!,
    cursor.getDouble(1)!!,
    cursor.getDouble(2)!!,
    cursor.getString(3)!!,
    cursor.getDouble(4)?.toFloat(),
    cursor.getDouble(5),
    cursor.getDouble(6)?.toFloat(),
    database.locationAdapter.timeAdapter.decode(cursor.getLong(7)!!),
    database.locationAdapter.createdAdapter.decode(cursor.getLong(8)!!),
    database.locationAdapter.updatedAdapter.decode(cursor.getLong(9)!!),
    cursor.getString(10),
    cursor.getString(11),
  )

  /**
   * Keeps the id so that every execute, including a rerun after a write, binds the same id.
   */
  private inner class DeprecatedByIdQuery<out T : Any>(
    val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(deprecatedById, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(-1_292_906_301, """
    |SELECT *
    |  FROM location
    |  WHERE id = ?
    """.trimMargin(), 1) {
      bindString(1, id)
    }

    // Names the file and the query so logs show which query this is.
    override fun toString(): String = "Location.sq:deprecatedById"
  }
}
