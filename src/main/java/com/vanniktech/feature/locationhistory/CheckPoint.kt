/*
 * Turns a coordinate into a saved check-in. A given map point (customCheckIn) and the device's
 * current location (checkInCurrentPosition and the daily-notification path) both go through
 * checkInGroupableGeoCodingMechanism, which reuses the place groupablePlace returns or else
 * reverse-geocodes the coordinate and builds a new Place with an asPlace extension. The
 * current-location path first passes a purchase or rewarded-ad gate, caching the purchase outcome
 * in default SharedPreferences, which lets the notification path skip the billing UI. It then asks
 * for location permission and collects its nested subscriptions in one CompositeDisposable.
 */
package com.vanniktech.feature.locationhistory

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import androidx.preference.PreferenceManager
import com.google.android.gms.maps.model.LatLng
import com.vanniktech.feature.ads.AdsDelegate
import com.vanniktech.feature.ads.showAdRewarding
import com.vanniktech.feature.billing.purchaseIfNecessary
import com.vanniktech.feature.gps.NativeGeocoding
import com.vanniktech.feature.gps.PlayServicesLocationProvider
import com.vanniktech.feature.gps.display
import com.vanniktech.feature.locationhistory.notifications.cancelReminderNotification
import com.vanniktech.feature.locationhistory.notifications.showReminderNotification
import com.vanniktech.feature.rating.getAppRating
import com.vanniktech.feature.rating.startNew
import com.vanniktech.rx.plusAssign
import com.vanniktech.takeIfNotBlank
import com.vanniktech.time.ZoneDateTime
import com.vanniktech.time.localDateTime
import com.vanniktech.time.showDatePicker
import com.vanniktech.time.showTimePicker
import com.vanniktech.time.time
import com.vanniktech.ui.LoadingDialog
import com.vanniktech.ui.showError
import com.vanniktech.ui.showMessage
import com.vanniktech.ui.showYesNoDialog
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.UUID
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import timber.log.Timber

/**
 * Its text matches the literal key the CheckPoint methods read and write, so both must stay
 * identical.
 */
const val KEY_CACHE_PURCHASE = "KEY_CACHE_PURCHASE"

/**
 * Builds a Place with a random UUID, keeping accuracy, altitude and bearing only when the Location
 * reports them and using "?" for a missing provider. Address fields are filled only for
 * GeoCodingResultPresent; with GeoCodingResultAbsent they stay null. created and updated share one
 * clock reading and rating starts at 0.
 */
fun Location.asPlace(geoCodingResult: GeoCodingResult): Place {
  val geoCodingAddress = (geoCodingResult as? GeoCodingResultPresent)?.address
  val now = Clock.System.now()
  return Place(
    id = UUID.randomUUID().toString(),
    longitude = longitude,
    latitude = latitude,
    provider = provider ?: "?",
    accuracy = if (hasAccuracy()) accuracy else null,
    altitude = if (hasAltitude()) altitude else null,
    bearing = if (hasBearing()) bearing else null,
    created = now,
    updated = now,
    display = geoCodingAddress?.display().takeIfNotBlank(),
    description = null,
    adminArea = geoCodingAddress?.adminArea,
    countryCode = geoCodingAddress?.countryCode,
    featureName = geoCodingAddress?.featureName,
    locality = geoCodingAddress?.locality,
    postalCode = geoCodingAddress?.postalCode,
    subAdminArea = geoCodingAddress?.subAdminArea,
    subThoroughfare = geoCodingAddress?.subThoroughfare,
    thoroughfare = geoCodingAddress?.thoroughfare,
    countryName = geoCodingAddress?.countryName,
    rating = 0,
  )
}

/**
 * Same as the Location variant, but provider is "custom" and accuracy, altitude and bearing stay
 * null because a LatLng carries none.
 */
fun LatLng.asPlace(geoCodingResult: GeoCodingResult): Place {
  val now = Clock.System.now()
  val geoCodingAddress = (geoCodingResult as? GeoCodingResultPresent)?.address
  return Place(
    id = UUID.randomUUID().toString(),
    longitude = longitude,
    latitude = latitude,
    provider = "custom",
    accuracy = null,
    altitude = null,
    bearing = null,
    created = now,
    updated = now,
    display = geoCodingAddress?.display().takeIfNotBlank(),
    description = null,
    adminArea = geoCodingAddress?.adminArea,
    countryCode = geoCodingAddress?.countryCode,
    featureName = geoCodingAddress?.featureName,
    locality = geoCodingAddress?.locality,
    postalCode = geoCodingAddress?.postalCode,
    subAdminArea = geoCodingAddress?.subAdminArea,
    subThoroughfare = geoCodingAddress?.subThoroughfare,
    thoroughfare = geoCodingAddress?.thoroughfare,
    countryName = geoCodingAddress?.countryName,
    rating = 0,
  )
}

class CheckPoint {

  /**
   * Shows a loading dialog while the place is resolved, then asks for confirmation, a date and a
   * time, each picker starting at the current local date and time from the dependencies' clock.
   * The returned Disposable covers only the place lookup; the dialogs and the final checkIn call
   * run outside it.
   */
  @CheckReturnValue fun customCheckIn(activity: Activity, latLng: LatLng): Disposable {
    val progressDialog = LoadingDialog.show(activity)

    return checkInGroupableGeoCodingMechanism(activity, latitude = latLng.latitude, longitude = latLng.longitude, { latLng.asPlace(it) })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ checkIn ->
          val place = checkIn.place
          progressDialog.dismiss()
          val message = activity.getString(R.string.location_history_check_in_body, place.display())
          val localDateTime = activity.locationHistoryDependencies.clock.localDateTime()
          activity.showYesNoDialog(activity.getString(R.string.location_history_action_check_in), message, yesClicked = {
            activity.showDatePicker(localDateTime.date) { date ->
              activity.showTimePicker(localDateTime.time) { time ->
                val new = ZoneDateTime.from(date, time)
                // created is the place's creation instant expressed in the system zone, and
                // usedGroup is passed as false, while the picked date and time go in as the fourth
                // argument.
                val created = ZoneDateTime.from(place.created, TimeZone.currentSystemDefault())
                activity.locationHistoryDependencies.checkIn(PlaceCheckIn(place, created, false, new))
              }
            }
          })
        }, { t ->
          progressDialog.dismiss()
          Timber.w(t)
          activity.showError(R.string.error_retry)
        })
  }

  @CheckReturnValue fun checkInFromDailyNotification(context: Context, because: String, onFinished: () -> Unit, onError: (Int) -> Unit) {
    // Checks in directly when a purchase was cached earlier or paying is not required; otherwise
    // it opens the map screen through a deep link.
    if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("KEY_CACHE_PURCHASE", false) || !context.locationHistoryDependencies.preferences.shouldPayAddingCheckIn) {
      realCheckInCurrentPosition(context, because, onFinished, onError)
    } else {
      // Checking in has to be paid for, so open the map screen instead.
      val intent = Intent().apply {
        data = Uri.parse("locationhistory://map/check-in")
        // NEW_TASK is needed because context may not be an Activity; CLEAR_TASK starts the link in
        // a fresh task.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
      }
      context.startActivity(intent)
    }
  }

  @CheckReturnValue fun checkInCurrentPosition(adsDelegate: AdsDelegate, activity: Activity, because: String): Disposable {
    val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
    // Used by both gate outcomes: runs the real check-in behind a loading dialog, starting the
    // rating flow when it finishes and, on failure, showing the error and posting a reminder
    // notification. onFinished also runs when permission is denied.
    val onPurchased: () -> Disposable = {
      val loadingDialog = LoadingDialog.show(activity)
      realCheckInCurrentPosition(activity, because, onFinished = {
        loadingDialog.dismiss()
        getAppRating(activity).startNew(activity)
      }, onError = {
        loadingDialog.dismiss()
        activity.showError(it)
        activity.locationHistoryDependencies.showReminderNotification(activity)
      })
    }
    // A purchase caches true and runs onPurchased; an unavailable purchase caches false and falls
    // back to a rewarded ad whose reward callback runs onPurchased.
    return activity.purchaseIfNecessary(activity.locationHistoryDependencies.preferences.shouldPayAddingCheckIn,
        "unlimited_locations",
        onBought = {
          preferences.edit().putBoolean("KEY_CACHE_PURCHASE", true).apply()
          onPurchased()
        },
        onUnavailable = {
          preferences.edit().putBoolean("KEY_CACHE_PURCHASE", false).apply()
          val rewardedId = activity.locationHistoryDependencies.rewardedInterstitialUnlimitedLocationsId
          adsDelegate.showAdRewarding(activity, rewardedId, {
            onPurchased()
          })
        })
  }

  /**
   * Every step is added to one CompositeDisposable that is returned at once, so disposing it stops
   * whichever of the permission request, location fix or geocoding is still running. A successful
   * check-in is saved, clears the reminder notification and shows the place name, wrapped in a
   * group message when an existing place was reused.
   */
  @CheckReturnValue private fun realCheckInCurrentPosition(context: Context, because: String, onFinished: () -> Unit, onError: (Int) -> Unit): Disposable {
    val disposable = CompositeDisposable()

    disposable += context.requestLocationPermission(onGranted = {
      val location = PlayServicesLocationProvider(context.applicationContext as Application).getCurrentLocation(because)
      disposable += location.subscribe({ currentLocation ->
        disposable += checkInGroupableGeoCodingMechanism(context, currentLocation.latitude, currentLocation.longitude, { currentLocation.asPlace(it) })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ checkIn ->
              val place = checkIn.place
              context.locationHistoryDependencies.checkIn(checkIn)
              context.cancelReminderNotification()
              val message = if (checkIn.usedGroup) context.getString(R.string.location_history_checkin_via_group, place.display()) else place.display()
              context.showMessage(message)
              onFinished()
            }, { t ->
              onError(R.string.error_retry)
              Timber.w(t)
            })
      }, {
        onError(R.string.error_retry)
      }, {
        // The completion callback reports that no location was found, which has its own message,
        // separate from the retry error.
        onError(R.string.location_history_error_no_location)
      })
    }, onDenied = {
      onFinished()
    })

    return disposable
  }

  /**
   * When groupablePlace returns a place, the Single completes at once with usedGroup true and no
   * geocoding. Otherwise the address becomes GeoCodingResultPresent, or GeoCodingResultAbsent when
   * geocoding emits nothing, so a missing address still yields a new Place.
   */
  @CheckReturnValue private fun checkInGroupableGeoCodingMechanism(context: Context, latitude: Double, longitude: Double,
      mapper: (GeoCodingResult) -> Place): Single<PlaceCheckIn> {
    // Captured once before any lookup, so created marks when the check-in began, not when
    // geocoding finished.
    val created = ZoneDateTime.now(TimeZone.currentSystemDefault())
    return context.locationHistoryDependencies.groupablePlace(latitude, longitude).let { groupablePlace ->
      if (groupablePlace != null) {
        Single.just(PlaceCheckIn(groupablePlace, created, usedGroup = true))
      } else {
        NativeGeocoding(context.applicationContext as Application).address(latitude, longitude)
            .map<GeoCodingResult>(::GeoCodingResultPresent)
            .toSingle(GeoCodingResultAbsent)
            .map { PlaceCheckIn(mapper(it), created, usedGroup = false) }
      }
    }
  }
}
