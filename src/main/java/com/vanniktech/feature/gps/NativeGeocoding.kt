package com.vanniktech.feature.gps

import android.app.Application
import android.location.Address
import android.location.Geocoder
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.Locale

class NativeGeocoding(private val application: Application) : Geocoding {
  override fun address(latitude: Double, longitude: Double): Maybe<Address> {
    // getFromLocation blocks and may use the network, so subscription runs on io.
    return Maybe
      .create<Address> { emitter ->
        try {
          // Built per subscription so the locale current then is used.
          val geocoder = Geocoder(application, Locale.getDefault())

          // Only one result is asked for, so onSuccess runs once at most.
          for (it in geocoder.getFromLocation(latitude, longitude, 1)) {
            emitter.onSuccess(it)
          }
          // No address found: completes without a result (a no-op after onSuccess).
          emitter.onComplete()
        } catch (e: IOException) {
          // A "grpc failed" error completes without a result instead of failing.
          val message = e.message
          if (message != null && message.startsWith("grpc failed")) {
            emitter.onComplete()
          } else {
            emitter.onError(e)
          }
        }
      }
      .subscribeOn(Schedulers.io())
  }
}
