/*
 * Sealed base for country statistics rows, each exposing a string id.
 */
package com.vanniktech.feature.locationhistory.data

sealed class CountriesStats {
  abstract val id: String
}
