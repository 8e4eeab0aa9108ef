/*
 * Binds a variable-length parameter list in order: each rating, then a 1/0 flag for ratingsEmpty,
 * then each country, then a 1/0 flag for countriesEmpty.
 */
package com.vanniktech.feature.locationhistory.featurelocationhistory

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class HistoryQueryExecute(private val query: CheckInQueriesImpl.HistoryQuery<*>):
    (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    query.ratings.forEachIndexed { index, rating ->
      statement.bindLong(index + 1, rating.toLong())
    }
    statement.bindLong(query.ratings.size + 1, if (query.ratingsEmpty) 1L else 0L)
    // With 2 ratings and 3 countries, the ratings go to 1 and 2, the flag to 3, the countries to 4
    // through 6 and the last flag to 7.
    query.countries.forEachIndexed { index, country ->
      statement.bindString(index + query.ratings.size + 2, country)
    }
    statement.bindLong(query.ratings.size + query.countries.size + 2, if (query.countriesEmpty) 1L else 0L)
  }
}
