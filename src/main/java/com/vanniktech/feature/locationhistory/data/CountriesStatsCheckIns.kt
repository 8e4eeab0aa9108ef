/*
 * Row wrapping one country's check-in stats, whose id defaults to its country code, from which the
 * country is also resolved.
 */
package com.vanniktech.feature.locationhistory.data

import com.vanniktech.feature.i18n.Country
import com.vanniktech.feature.locationhistory.CheckInCountryStats

data class CountriesStatsCheckIns(
  val stats: CheckInCountryStats,
  override val id: String = stats.countryCode,
) : CountriesStats() {
  val country = Country.fromCode(stats.countryCode)
}
