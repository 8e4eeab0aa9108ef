/*
 * Holds the SqlDriver that database queries run through, as a field.
 */
package sqldriver

import com.squareup.sqldelight.db.SqlDriver

class DatabaseHandle(@JvmField val driver: SqlDriver)
