/*
 * Singleton marker row that heads the unvisited countries, with a fixed id.
 */
package com.vanniktech.feature.locationhistory.data

object CountriesStatsUnvisited : CountriesStats() {
  override val id: String
    get() = "countries-unvisited"
}
