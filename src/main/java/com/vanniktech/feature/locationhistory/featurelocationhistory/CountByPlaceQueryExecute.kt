/*
 * Fills the first positional parameter of the count-by-place statement with the query's place
 * string before execution.
 */
package com.vanniktech.feature.locationhistory.featurelocationhistory

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class CountByPlaceQueryExecute(private val query: CheckInQueriesImpl.CountByPlaceQuery<*>):
    (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, query.place)
  }
}
