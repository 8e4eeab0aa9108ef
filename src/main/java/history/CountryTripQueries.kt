package history

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import kotlinx.datetime.LocalDate

/**
 * A trip to a country: the country's code, the trip it belongs to (a name, or none) and its day
 * (or none).
 */
data class CountryTrip(
  @JvmField val id: String,
  @JvmField val country: String,
  @JvmField val trip: String?,
  @JvmField val date: LocalDate?,
)

/**
 * Queries of the countryTrip table (added with schema version 11). Values are bound as
 * parameters; each write notifies every read query.
 */
class CountryTripQueries(val driver: SqlDriver) : TransacterImpl(driver) {
  /**
   * Live queries of each read; every write notifies all three lists.
   */
  internal val byId: MutableList<Query<*>> = copyOnWriteList()

  internal val byCountry: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Notified on every write along with the other two lists.
   */
  internal val trips: MutableList<Query<*>> = copyOnWriteList()

  fun byId(id: String): Query<CountryTrip> = ByIdQuery(id, ::countryTrip)

  fun byCountry(country: String): Query<CountryTrip> = ByCountryQuery(country, ::countryTrip)

  fun upsert(countryTrip: CountryTrip) {
    // INSERT OR REPLACE overwrites a row with the same id, so saving an edited trip keeps a single
    // row.
    driver.execute(-1553183207, "INSERT OR REPLACE INTO countryTrip (id, country, trip, date) VALUES (?, ?, ?, ?)", 4) {
      bindString(1, countryTrip.id)
      bindString(2, countryTrip.country)
      bindString(3, countryTrip.trip)
      // Stored as days since 1970-01-01, or null for no day; e.g. 1970-01-11 is stored as 10.
      bindLong(4, countryTrip.date?.toEpochDays()?.toLong())
    }
    // Re-runs every live trip query once the write has been executed.
    notifyQueries(-1553183207) { byId + byCountry + trips }
  }

  fun deleteById(id: String) {
    driver.execute(-1553183206, "DELETE FROM countryTrip WHERE id = ?", 1) {
      bindString(1, id)
    }
    notifyQueries(-1553183206) { byId + byCountry + trips }
  }

  /** Reads the row of one trip; singleOrNull gives null when no trip has the id. */
  inner class ByIdQuery<out T : Any>(
    @JvmField val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(byId, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(-1553183205, "SELECT id, country, trip, date FROM countryTrip WHERE id = ?", 1) {
      bindString(1, id)
    }

    fun singleOrNull(): T? = executeAsOneOrNull()
  }

  /** The trips to one country, latest day first, trips without a day last. */
  private inner class ByCountryQuery<out T : Any>(
    val country: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(byCountry, mapper) {
    /**
     * "date IS NULL" is 0 for dated rows and 1 for the rest, so dated trips come first, newest
     * first.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-1553183204, "SELECT id, country, trip, date FROM countryTrip WHERE country = ? ORDER BY date IS NULL, date DESC", 1) {
      bindString(1, country)
    }
  }
}

/** Maps a row of id, country, trip and date (days since 1970-01-01). */
fun countryTrip(cursor: SqlCursor) = CountryTrip(
  id = cursor.getString(0)!!,
  country = cursor.getString(1)!!,
  trip = cursor.getString(2),
  date = cursor.getLong(3)?.let { LocalDate.fromEpochDays(it.toInt()) },
)
