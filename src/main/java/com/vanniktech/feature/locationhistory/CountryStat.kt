/*
 * Per-country aggregate whose count and latLngs can be updated in place.
 */
package com.vanniktech.feature.locationhistory

import com.google.android.gms.maps.model.LatLng
import com.vanniktech.feature.i18n.Country

data class CountryStat(
  val id: String,
  val country: Country,
  val countryCode: String,
  var count: Int,
  val latLngs: MutableList<LatLng>,
)
