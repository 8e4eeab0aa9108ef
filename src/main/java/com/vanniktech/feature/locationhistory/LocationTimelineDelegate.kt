/*
 * Callbacks a timeline view uses toward its host: a history stream to render, plus handlers for
 * edits, place and country taps, custom check-ins, showing a coordinate and title refreshes.
 */
package com.vanniktech.feature.locationhistory

import com.google.android.gms.maps.model.LatLng
import com.vanniktech.feature.ads.AdsDelegateAble
import io.reactivex.Observable
import io.reactivex.annotations.CheckReturnValue

interface LocationTimelineDelegate : AdsDelegateAble {
  @CheckReturnValue
  fun history(): Observable<List<History>>

  fun onEditClicked(checkInId: String)

  fun updateTitle()

  fun onPlaceClicked(placeInfo: PlaceInfo)

  fun onCustomCheckIn(latLng: LatLng)

  fun onShow(latLng: LatLng)

  fun onCountryStatClicked(countryStat: CountryStat)
}
