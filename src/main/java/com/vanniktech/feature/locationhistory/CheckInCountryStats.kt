/*
 * One result row of a per-country check-in count, with a multi-line toString.
 */
package com.vanniktech.feature.locationhistory

data class CheckInCountryStats(
  val countryCheckIns: Long,
  val countryCode: String,
) {
  override fun toString(): String = """
  |CheckInCountryStats [
  |  countryCheckIns: $countryCheckIns
  |  countryCode: $countryCode
  |]
  """.trimMargin()
}
