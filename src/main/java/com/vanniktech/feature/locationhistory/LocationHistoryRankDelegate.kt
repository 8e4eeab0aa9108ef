/*
 * Contract for a ranking view. Its filter stream must be consumed, and it handles title updates
 * and place clicks.
 */
package com.vanniktech.feature.locationhistory

import com.vanniktech.feature.locationhistory.filter.LocationHistoryFilter
import io.reactivex.Observable
import io.reactivex.annotations.CheckReturnValue

interface LocationHistoryRankDelegate {
  @CheckReturnValue fun filter(): Observable<LocationHistoryFilter>
  fun updateTitle()
  fun onPlaceClicked(placeInfo: PlaceInfo)
}
