/*
 * Read side of the location history store: each method registers a callback for a query's results
 * and returns a DatabaseDisposable that the caller keeps. History and rank take a filter, while
 * countries and country stats take none.
 */
package com.vanniktech.feature.locationhistory.data

import com.vanniktech.feature.database.DatabaseDisposable
import com.vanniktech.feature.locationhistory.History
import com.vanniktech.feature.locationhistory.Rank
import com.vanniktech.feature.locationhistory.filter.LocationHistoryFilter

interface LocationHistoryDatabase {
  fun observeHistory(locationHistoryFilter: LocationHistoryFilter, callback: (List<History>) -> Unit): DatabaseDisposable

  fun observeRank(locationHistoryFilter: LocationHistoryFilter, callback: (List<Rank>) -> Unit): DatabaseDisposable

  fun observeCountries(callback: (List<String>) -> Unit): DatabaseDisposable

  fun observeCountryStats(callback: (List<CountriesStats>) -> Unit): DatabaseDisposable
}
