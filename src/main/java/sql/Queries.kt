/*
 * Wraps a fixed SQL read as a SQLDelight Query. execute hands the driver the statement under its
 * identifier with zero bound arguments, and asList runs it and maps each row with the mapper.
 */
package sql

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

/** A read query given by its SQL, which takes no arguments. */
class Queries<out T : Any> private constructor(
  private val identifier: Int,
  private val driver: SqlDriver,
  private val sql: String,
  mapper: (SqlCursor) -> T,
) : Query<T>(copyOnWriteList(), mapper) {
  /**
   * The 0 is the count of bound arguments, so the SQL must take none.
   */
  override fun execute(): SqlCursor = driver.executeQuery(identifier, sql, 0)

  fun asList(): List<T> = executeAsList()

  companion object {
    @JvmStatic fun <T : Any> create(identifier: Int, tables: Array<String>, driver: SqlDriver, fileName: String, label: String, sql: String, mapper: (SqlCursor) -> T) =
      Queries(identifier, driver, sql, mapper)
  }
}
