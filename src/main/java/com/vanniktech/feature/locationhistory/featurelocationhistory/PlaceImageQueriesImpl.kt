/*
 * Reads and writes rows of the placeImage table through a SQLDelight driver. Reads return Query
 * objects that run their SQL when executed and turn each cursor row into a caller's type, or a
 * PlaceImage by default. Each of the three listener lists collects the live queries of one read
 * method. Every write runs its statement and then notifies all three lists, so any query still
 * being observed runs again and sees the change.
 */
package com.vanniktech.feature.locationhistory.featurelocationhistory

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import com.vanniktech.feature.locationhistory.PlaceImage
import com.vanniktech.feature.locationhistory.PlaceImageQueries
import kotlinx.datetime.Instant

internal class PlaceImageQueriesImpl(
  private val database: QueryWrapperImpl,
  private val driver: SqlDriver,
) : TransacterImpl(driver), PlaceImageQueries {
  /**
   * Queries from all() register their listeners here; the copy-on-write list lets listeners be
   * added or removed while a notification is looping over it.
   */
  internal val all: MutableList<Query<*>> = copyOnWriteList()

  internal val byId: MutableList<Query<*>> = copyOnWriteList()

  internal val byPlaceId: MutableList<Query<*>> = copyOnWriteList()

  /**
   * SELECT * returns columns in table order, so indexes 0 to 5 are id, place, path, created, width
   * and height. A NULL column makes !! throw. created is stored as a Long and decoded by the
   * adapter. toInt keeps only the low 32 bits of width and height.
   */
  public override fun <T : Any> all(mapper: (
    id: String,
    place: String,
    path: String,
    created: Instant,
    width: Int,
    height: Int,
  ) -> T): Query<T> = Query(808908494, all, driver, "PlaceImage.sq", "all", "SELECT *\n  FROM placeImage") { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      database.placeImageAdapter.createdAdapter.decode(cursor.getLong(3)!!),
      cursor.getLong(4)!!.toInt(),
      cursor.getLong(5)!!.toInt()
    )
  }

  public override fun all(): Query<PlaceImage> = all { id, place, path, created, width, height ->
    PlaceImage(
      id,
      place,
      path,
      created,
      width,
      height
    )
  }

  /**
   * The id is kept in ByIdQuery and bound again on each run, so a re-run after a write uses the
   * same id.
   */
  public override fun <T : Any> byId(id: String, mapper: (
    id: String,
    place: String,
    path: String,
    created: Instant,
    width: Int,
    height: Int,
  ) -> T): Query<T> = ByIdQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      database.placeImageAdapter.createdAdapter.decode(cursor.getLong(3)!!),
      cursor.getLong(4)!!.toInt(),
      cursor.getLong(5)!!.toInt()
    )
  }

  public override fun byId(id: String): Query<PlaceImage> = byId(id) { id_, place, path, created, width, height ->
    PlaceImage(
      id_,
      place,
      path,
      created,
      width,
      height
    )
  }

  public override fun <T : Any> byPlaceId(place: String, mapper: (
    id: String,
    place: String,
    path: String,
    created: Instant,
    width: Int,
    height: Int,
  ) -> T): Query<T> = ByPlaceIdQuery(place) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      database.placeImageAdapter.createdAdapter.decode(cursor.getLong(3)!!),
      cursor.getLong(4)!!.toInt(),
      cursor.getLong(5)!!.toInt()
    )
  }

  public override fun byPlaceId(place: String): Query<PlaceImage> = byPlaceId(place) { id, place_, path, created, width, height ->
    PlaceImage(
      id,
      place_,
      path,
      created,
      width,
      height
    )
  }

  /**
   * INSERT OR REPLACE deletes any row that breaks a unique or primary key constraint and then
   * inserts this one. VALUES is positional, so the bind order must match the table's column order.
   */
  public override fun upsert(placeImage: PlaceImage) {
    driver.execute(-291966750, """
        |INSERT OR REPLACE INTO placeImage
        |VALUES (?, ?, ?, ?, ?, ?)
        """.trimMargin(), 6) {
          bindString(1, placeImage.id)
          bindString(2, placeImage.place)
          bindString(3, placeImage.path)
          // This encoding is the reverse of the decode applied to column 3 when reading.
          bindLong(4, database.placeImageAdapter.createdAdapter.encode(placeImage.created))
          bindLong(5, placeImage.width.toLong())
          bindLong(6, placeImage.height.toLong())
        }
    // Every live placeImage query is notified, including byId queries for other ids, not just
    // those whose rows changed.
    notifyQueries(-291966750, {database.placeImageQueries.byId + database.placeImageQueries.all + database.placeImageQueries.byPlaceId})
  }

  public override fun deleteAll() {
    // There are no bind parameters, so the count is 0 and no binder is passed.
    driver.execute(377110371, """DELETE FROM placeImage""", 0)
    notifyQueries(377110371, {database.placeImageQueries.byId + database.placeImageQueries.all + database.placeImageQueries.byPlaceId})
  }

  public override fun deleteById(id: String) {
    driver.execute(-1194439088, """
        |DELETE FROM placeImage
        |  WHERE id = ?
        """.trimMargin(), 1) {
          bindString(1, id)
        }
    notifyQueries(-1194439088, {database.placeImageQueries.byId + database.placeImageQueries.all + database.placeImageQueries.byPlaceId})
  }

  public override fun deleteByPlace(place: String) {
    driver.execute(275976114, """
        |DELETE FROM placeImage
        |  WHERE place = ?
        """.trimMargin(), 1) {
          bindString(1, place)
        }
    notifyQueries(275976114, {database.placeImageQueries.byId + database.placeImageQueries.all + database.placeImageQueries.byPlaceId})
  }

  private inner class ByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(byId, mapper) {
    /**
     * This runs on every execution of the query, with the id bound as parameter 1.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-693599163, """
    |SELECT *
    |  FROM placeImage
    |  WHERE id = ?
    """.trimMargin(), 1) {
      bindString(1, id)
    }

    override fun toString(): String = "PlaceImage.sq:byId"
  }

  /**
   * Rows come back newest first, ordered by the encoded Long value stored in created.
   */
  private inner class ByPlaceIdQuery<out T : Any>(
    public val place: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(byPlaceId, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(1296052120, """
    |SELECT *
    |  FROM placeImage
    |  WHERE place = ?
    |  ORDER BY created DESC
    """.trimMargin(), 1) {
      bindString(1, place)
    }

    override fun toString(): String = "PlaceImage.sq:byPlaceId"
  }
}
