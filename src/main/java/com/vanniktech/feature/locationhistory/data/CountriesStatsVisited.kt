/*
 * Singleton marker row that heads the visited countries, with a fixed id.
 */
package com.vanniktech.feature.locationhistory.data

object CountriesStatsVisited : CountriesStats() {
  override val id: String
    get() = "countries-visited"
}
