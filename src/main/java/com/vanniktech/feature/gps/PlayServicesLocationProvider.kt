/*
 * Fetches one high-accuracy location from the fused location client and turns its Task callbacks
 * into a Maybe: a fix emits success, a null result completes empty, and a failure is logged and
 * then errors. Disposing the Maybe cancels the pending request through its token.
 */
package com.vanniktech.feature.gps

import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import io.reactivex.Maybe
import io.reactivex.annotations.CheckReturnValue
import timber.log.Timber

class PlayServicesLocationProvider(private val application: Application) : LocationProvider {
  @CheckReturnValue
  override fun getCurrentLocation(because: String) = Maybe.create<Location> { emitter ->
    val isGpsEnabled = (application.getSystemService(Context.LOCATION_SERVICE) as LocationManager).isProviderEnabled(LocationManager.GPS_PROVIDER)
    // GPS provider state is only logged, and the request goes ahead even when GPS is off.
    Timber.tag(LocationProvider.TAG)
      .i("Asking for current location $because ; isGpsEnabled=$isGpsEnabled")
    val fusedLocationClient = LocationServices.getFusedLocationProviderClient(application)
    val cancellationTokenSource = CancellationTokenSource()
    // Each subscription gets its own token source, so disposal cancels only that subscriber's
    // request.
    val task = fusedLocationClient.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, cancellationTokenSource.token)

    task.addOnSuccessListener {
      if (it != null) {
        Timber.tag(LocationProvider.TAG)
          .i("Got $it")
        emitter.onSuccess(it)
      } else {
        emitter.onComplete()
      }
    }

    task.addOnFailureListener {
      Timber.tag(LocationProvider.TAG).w(it)
      emitter.onError(it)
    }

    emitter.setCancellable { cancellationTokenSource.cancel() }
  }
}
