/*
 * Implements the location history reads with SQLDelight queries from the QueryWrapper, handing
 * each query to observeList with the caller's callback. History and rank pass the filter's ratings
 * and countries as sets plus emptiness flags. Country stats are reshaped into one list with
 * visited and unvisited sections.
 */
package com.vanniktech.feature.locationhistory.data

import com.vanniktech.feature.database.observeList
import com.vanniktech.feature.i18n.Country
import com.vanniktech.feature.locationhistory.CheckInCountryStats
import com.vanniktech.feature.locationhistory.History
import com.vanniktech.feature.locationhistory.QueryWrapper
import com.vanniktech.feature.locationhistory.Rank
import com.vanniktech.feature.locationhistory.filter.LocationHistoryFilter

class RealLocationHistoryDatabase(private val queryWrapper: QueryWrapper) : LocationHistoryDatabase {
  /**
   * A null filter set and an empty one reach the query the same way, as an empty set with its flag
   * true.
   */
  override fun observeHistory(locationHistoryFilter: LocationHistoryFilter, callback: (List<History>) -> Unit) = queryWrapper.checkInQueries.history(
    ratings = locationHistoryFilter.ratings ?: emptySet(),
    ratingsEmpty = locationHistoryFilter.ratings.isNullOrEmpty(),
    countries = locationHistoryFilter.countries ?: emptySet(),
    countriesEmpty = locationHistoryFilter.countries.isNullOrEmpty(),
  ).observeList(callback)

  override fun observeRank(locationHistoryFilter: LocationHistoryFilter, callback: (List<Rank>) -> Unit) = queryWrapper.placeQueries.rank(
    ratings = locationHistoryFilter.ratings ?: emptySet(),
    ratingsEmpty = locationHistoryFilter.ratings.isNullOrEmpty(),
    countries = locationHistoryFilter.countries ?: emptySet(),
    countriesEmpty = locationHistoryFilter.countries.isNullOrEmpty(),
  ).observeList(callback)

  override fun observeCountries(callback: (List<String>) -> Unit) = queryWrapper.placeQueries.countries().observeList(callback)

  override fun observeCountryStats(callback: (List<CountriesStats>) -> Unit) = queryWrapper.checkInQueries.checkInCountryStats()
    .observeList { countryStats ->
      // Countries without any check-in, listed with an amount of zero.
      val unvisitedCountriesStats = Country.values()
        .asIterable()
        .minus(Country.UNKNOWN)
        .filter { country -> countryStats.none { stats -> stats.countryCode == country.code } }
        .map { CheckInCountryStats(countryCheckIns = 0L, countryCode = it.code) }

      // Order is the visited marker, the queried rows in query order, the unvisited marker, then
      // the zero rows; with check-ins in 2 known countries, the last section holds every other
      // non-UNKNOWN country.
      callback(listOf(CountriesStatsVisited) + countryStats.map(::CountriesStatsCheckIns) + CountriesStatsUnvisited + unvisitedCountriesStats.map(::CountriesStatsCheckIns))
    }
}
