/*
 * Binds the query's placeId to the first positional parameter of the prepared statement before it
 * runs.
 */
package com.vanniktech.feature.locationhistory.featurelocationhistory

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class ByPlaceIdQueryExecute(private val query: CheckInQueriesImpl.ByPlaceIdQuery<*>):
    (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, query.placeId)
  }
}
