/*
 * Binds the query's id as the first positional parameter, index 1, of the prepared statement.
 */
package com.vanniktech.feature.locationhistory.featurelocationhistory

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class ByIdQueryExecute(private val query: CheckInQueriesImpl.ByIdQuery<*>): (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, query.id)
  }
}
