package queries

import com.squareup.sqldelight.db.SqlCursor

/** Maps a row to its first column, a text. */
class RowMappers(@Suppress("UNUSED_PARAMETER") arity: Int) : (SqlCursor) -> String {
  /**
   * Throws on a null first column, so only queries whose first column is never null may be mapped
   * here.
   */
  override fun invoke(cursor: SqlCursor) = cursor.getString(0)!!
}
