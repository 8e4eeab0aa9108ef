/*
 * Context helpers for the location-history feature: they fetch the shared dependency object, build
 * picture files under the app's files directory and request location permissions. Picture paths
 * are stored relative to that directory by relativeImagePath and turned back into files by file(),
 * so both must use the same root. The permission request first shows a one-time disclosure dialog,
 * remembered in default shared preferences, and only then asks. The returned Disposable owns the
 * permission subscription.
 */
package com.vanniktech.feature.locationhistory

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Build
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import com.vanniktech.feature.gps.LocationProvider
import com.vanniktech.imageloader.FileImageWrapper
import com.vanniktech.rx.plusAssign
import com.vanniktech.rx.subscribeThrowing
import com.vanniktech.rxpermission.Permission
import com.vanniktech.rxpermission.RealRxPermission
import com.vanniktech.ui.showDialog
import com.vanniktech.ui.showError
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.io.File
import kotlinx.datetime.Clock
import kotlinx.datetime.toJavaInstant

const val KEY_SEEN_DISCLOSURE_TEXT = "pref-seen-disclosure-text"

const val SYSTEM_SERVICE_LOCATION_HISTORY_DEPENDENCIES = "system-service-location-history-dependencies"

/**
 * The cast throws if the application context returns null or another type for this service name.
 */
val Context.locationHistoryDependencies: LocationHistoryDependencies
  get() = applicationContext.getSystemService(SYSTEM_SERVICE_LOCATION_HISTORY_DEPENDENCIES) as LocationHistoryDependencies

fun Context.locationHistoryRootDirectory(): File = filesDir

/**
 * Gives filesDir/LOCATION_HISTORY_DIRECTORY/placeId without creating it.
 */
fun Context.placeDirectory(placeId: String) = File(locationHistoryRootDirectory(), LOCATION_HISTORY_DIRECTORY).resolve(placeId)

fun Context.placePictureFile(placeId: String): FileImageWrapper {
  // The directory is created first because createTempFile needs it to exist.
  val placeDirectory = placeDirectory(placeId).apply { mkdirs() }
  val time = Clock.System.now()
  // createTempFile adds random characters between prefix and suffix, so two pictures taken in the
  // same millisecond still get distinct files.
  val file = File.createTempFile("image_${time.toEpochMilliseconds()}", IMAGE_ENDING, placeDirectory)

  // The wrapper carries the file, its root-relative path and the capture time.
  return FileImageWrapper(file, relativeImagePath(file), time.toJavaInstant())
}

fun Context.file(placeImage: PlaceImage) = File(locationHistoryRootDirectory(), placeImage.path)

/**
 * For a file at filesDir/a/b.jpg this yields "a/b.jpg", which file(PlaceImage) resolves back
 * against the same root.
 */
fun Context.relativeImagePath(file: File) = file.toRelativeString(locationHistoryRootDirectory())

/**
 * When the disclosure has not been seen yet, this context must be an Activity, or the cast below
 * throws.
 */
@CheckReturnValue fun Context.requestLocationPermission(onGranted: () -> Unit, onDenied: () -> Unit): Disposable {
  val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
  val disposable = CompositeDisposable()

  // From Android Q on, background location is requested too, but only the first foreground
  // permission in the results picks the outcome.
  val askForLocation: () -> Unit = {
    val permissions = LocationProvider.PERMISSIONS +
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) listOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION) else listOf()

    disposable += RealRxPermission.getInstance(this).requestEach(*permissions.toTypedArray()).toList().observeOn(AndroidSchedulers.mainThread()).subscribeThrowing { permission: List<Permission> ->
      when (permission.filter { LocationProvider.PERMISSIONS.contains(it.name) }.firstOrNull()?.state) {
        Permission.State.GRANTED -> onGranted()
        Permission.State.DENIED -> {
          onDenied()
          showError(R.string.permission_denied)
        }
        Permission.State.DENIED_NOT_SHOWN -> {
          onDenied()
          showError(R.string.permission_denied_not_shown)
        }
        Permission.State.REVOKED_BY_POLICY -> {
          onDenied()
          showError(R.string.permission_revoked_by_policy)
        }
        else -> showError(R.string.error_retry)
      }
    }
  }

  // The prominent disclosure is shown once before the permissions are requested.
  if (!sharedPreferences.getBoolean(KEY_SEEN_DISCLOSURE_TEXT, false)) {
    (this as Activity).showDialog(
      title = getString(R.string.location_history),
      message = getString(R.string.location_history_prominent_disclosure_text),
      onPositive = {
        sharedPreferences.edit { putBoolean(KEY_SEEN_DISCLOSURE_TEXT, true) }

        askForLocation()
      },
      cancelable = false
    )
  } else {
    askForLocation()
  }

  // The disposable may still be empty here while the dialog is open; a request added after it was
  // disposed is disposed at once.
  return disposable
}
