/*
 * Declares reverse geocoding: coordinates in, a Maybe that may emit one Address.
 */
package com.vanniktech.feature.gps

import android.location.Address
import io.reactivex.Maybe
import io.reactivex.annotations.CheckReturnValue

interface Geocoding {
  @CheckReturnValue fun address(latitude: Double, longitude: Double): Maybe<Address>
}
