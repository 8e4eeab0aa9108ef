/*
 * Fills in address fields for stored places whose country code is null by reverse geocoding their
 * coordinates on the io scheduler and upserting the enriched row. It runs only when migrater
 * reports a needed migration, and otherwise returns an already empty disposable. Places with no
 * geocoding result are dropped by flatMapMaybe, and an error is logged and ends the whole run.
 */
package com.vanniktech.feature.locationhistory

import android.app.Application
import android.location.Address
import com.vanniktech.feature.gps.NativeGeocoding
import com.vanniktech.feature.gps.display
import com.vanniktech.takeIfNotBlank
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

@CheckReturnValue fun LocationHistoryDependencies.migrateAddress(application: Application): Disposable {
  val geocoding = NativeGeocoding(application)

  return if (migrater.needsAddressMigration()) {
    Observable.fromIterable(queryWrapper.placeQueries.allCountryCodeNull().executeAsList())
      .subscribeOn(Schedulers.io())
      .flatMapMaybe { place: Place ->
        geocoding.address(place.latitude, place.longitude).map { place to it }
      }
      .doOnNext { (place: Place, address: Address) ->
        val display = place.display?.takeIfNotBlank() ?: address.display()

        // An existing non-blank display is kept. All other address fields are replaced with the
        // geocoder's values, including nulls.
        queryWrapper.placeQueries.upsert(
          place.copy(
            adminArea = address.adminArea,
            countryCode = address.countryCode,
            countryName = address.countryName,
            display = display,
            featureName = address.featureName,
            locality = address.locality,
            postalCode = address.postalCode,
            subAdminArea = address.subAdminArea,
            subThoroughfare = address.subThoroughfare,
            thoroughfare = address.thoroughfare
          )
        )
      }
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({}, { Timber.w(it) }, {})
  } else {
    Disposables.empty()
  }
}
