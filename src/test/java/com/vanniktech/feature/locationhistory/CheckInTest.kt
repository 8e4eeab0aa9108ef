/*
 * Robolectric tests of checking in from the main screen's buttons, a map long press, a deep link,
 * the app shortcut and the background service. Permissions, the GPS fix and reverse geocoding are
 * simulated: AddressGeocoder names points "Street <latitude>" and finds nothing west of 10° W.
 * Each test reads stored check-ins and places through the app's queries and waits with awaitUntil
 * for the asynchronous work. Dialogs and permission requests are answered by hand, and tearDown
 * clears any purchases set in BillingStore.
 */
package com.vanniktech.feature.locationhistory

import android.Manifest
import android.app.Activity
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.preference.PreferenceManager
import com.android.billingclient.standin.BillingStore
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.datepicker.MaterialDatePicker
import com.vanniktech.feature.gps.coordinates
import com.vanniktech.feature.locationhistory.notifications.CheckInBackgroundService
import com.vanniktech.locationhistory.LocationHistoryMainActivity
import com.vanniktech.locationhistory.awaitUntil
import java.time.Duration
import java.util.Locale
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.todayIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import com.vanniktech.locationhistory.googleMap
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * The Config line installs AddressGeocoder as the Geocoder shadow for every test in the class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AddressGeocoder::class])
class CheckInTest {
  private val application = RuntimeEnvironment.getApplication()
  /**
   * The application's dependencies give the tests the same queries and preferences the screens
   * use.
   */
  private val dependencies = application.locationHistoryDependencies

  @After fun tearDown() = BillingStore.resetForTest()

  /**
   * The first check-in stores a place named by the geocoder and shows a marker. A nearby second
   * fix reuses that place and toasts the group message. A distant third adds a place, leaving two
   * pins joined by one line.
   */
  @Test fun mapAndListButtonsCheckInAtTheCurrentPositionGroupingNearbyFixes() {
    // Permission and the fix are set before the activity is built. The disclosure is never marked
    // seen, so its dialog is the first one to confirm.
    grantLocation()
    simulatePosition(52.5200, 13.4050)
    val activity = Robolectric.buildActivity(LocationHistoryMainActivity::class.java).setup().get()
    // The prominent disclosure comes once, before the first permission request.
    clickPositive(application.getString(R.string.location_history_prominent_disclosure_text))

    activity.findViewById<View>(R.id.fabCheckin).performClick()
    awaitUntil { checkIns().size == 1 }
    // The place's display text is the geocoder's answer for latitude 52.52.
    assertEquals("Street 52.52", places().single().display)
    assertEquals("Street 52.52", ShadowToast.getTextOfLatestToast())
    awaitUntil { activity.googleMap().markers.size == 1 }

    simulatePosition(52.5201, 13.4051) // ~13 m away: the stored place is reused.
    activity.findViewById<View>(R.id.fab).performClick()
    awaitUntil { checkIns().size == 2 }
    assertEquals(1, places().size)
    assertEquals(application.getString(R.string.location_history_checkin_via_group, "Street 52.52"), ShadowToast.getTextOfLatestToast())

    simulatePosition(52.5650, 13.4050) // 5 km away: a new place.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the button's click throttle
    activity.findViewById<View>(R.id.fabCheckin).performClick()
    awaitUntil { checkIns().size == 3 }
    assertEquals(2, places().size)
    // Repeated check-ins at one place make one pin, so two pins joined by one line.
    awaitUntil { activity.googleMap().let { it.markers.size == 2 && it.polylines.size == 1 } }
  }

  /**
   * The long press opens a confirm dialog for the geocoded point, then a date picker that survives
   * a save and restore, then a time picker. The check-in gets today's date and the picked 07:15.
   */
  @Test fun longPressOnTheMapChecksInAtThatPointAndThePickedTime() {
    seenDisclosure()
    val controller = Robolectric.buildActivity(LocationHistoryMainActivity::class.java).setup()
    val activity = controller.get()
    awaitUntil { true }
    activity.googleMap().performMapLongClick(LatLng(48.1372, 11.5756))
    // The dialog's message may be empty at first, so the wait lasts until it is set. clickPositive
    // then checks that it names the pressed point's street.
    awaitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text.isNullOrEmpty() == false }
    clickPositive(application.getString(R.string.location_history_check_in_body, "Street 48.1372"))

    // The open picker is restored from the saved state, parcelled as on a rotation.
    val parcel = Parcel.obtain().apply { writeBundle(Bundle().also { controller.pause().saveInstanceState(it).resume() }); setDataPosition(0) }
    // The restored copy is only checked for its picker and then torn down. The rest of the test
    // goes on with the first activity.
    val restored = Robolectric.buildActivity(LocationHistoryMainActivity::class.java).setup(parcel.readBundle(javaClass.classLoader))
    assertEquals(1, restored.get().supportFragmentManager.fragments.filterIsInstance<MaterialDatePicker<*>>().size)
    restored.pause().stop().destroy()

    val datePicker = activity.supportFragmentManager.fragments.filterIsInstance<MaterialDatePicker<*>>().single()
    // Confirming the date picker unchanged keeps today's date, which the check-in then carries.
    datePicker.requireDialog().findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
    awaitUntil { ShadowDialog.getLatestDialog() is TimePickerDialog }
    (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(7, 15) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    awaitUntil { checkIns().size == 1 }
    val checkIn = checkIns().single()
    assertEquals("Street 48.1372", places().single().display)
    // The place keeps the long-pressed coordinates, not a current fix.
    assertEquals(48.1372, places().single().latitude, 0.0)
    assertEquals(Clock.System.todayIn(TimeZone.currentSystemDefault()), checkIn.localDate)
    assertEquals("07:15", checkIn.localTime.toString())
  }

  /**
   * At sea the geocoder answers nothing, so places are stored without a display text. Toasts and
   * dialogs then show formatted coordinates, for the button, the long press and the background
   * service alike.
   */
  @Test fun withoutAnAddressTheMapButtonLongPressAndNotificationCheckInAtTheCoordinates() {
    grantLocation()
    seenDisclosure()
    simulatePosition(39.5, -11.2) // At sea: the geocoder finds no address.
    val activity = Robolectric.buildActivity(LocationHistoryMainActivity::class.java).setup().get()
    activity.findViewById<View>(R.id.fabCheckin).performClick()
    awaitUntil { checkIns().size == 1 }
    // One place, whose display is null.
    assertEquals(listOf(null), places().map { it.display })
    assertEquals(coordinates(39.5, -11.2), ShadowToast.getTextOfLatestToast())

    activity.googleMap().performMapLongClick(LatLng(38.0, -12.0))
    awaitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
    // The confirm dialog names the pressed point by its coordinates.
    clickPositive(application.getString(R.string.location_history_check_in_body, coordinates(38.0, -12.0)))
    activity.supportFragmentManager.fragments.filterIsInstance<MaterialDatePicker<*>>().single()
      .requireDialog().findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
    awaitUntil { ShadowDialog.getLatestDialog() is TimePickerDialog }
    (ShadowDialog.getLatestDialog() as TimePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    awaitUntil { checkIns().size == 2 }

    simulatePosition(37.0, -13.0)
    // Starting the background service once with start id 1 checks in at the simulated fix.
    Robolectric.buildService(CheckInBackgroundService::class.java, Intent(application, CheckInBackgroundService::class.java)).create().startCommand(0, 1)
    awaitUntil { checkIns().size == 3 }
    assertEquals(coordinates(37.0, -13.0), ShadowToast.getTextOfLatestToast())
    // Three places, each named by its coordinates: every check-in at sea made its own place.
    assertEquals(setOf(coordinates(39.5, -11.2), coordinates(38.0, -12.0), coordinates(37.0, -13.0)), places().map { it.display() }.toSet())
  }

  @Test fun deepLinkAndShortcutCheckIn() {
    grantLocation()
    seenDisclosure()
    simulatePosition(52.5200, 13.4050)
    val deepLink = Intent(Intent.ACTION_VIEW, Uri.parse("locationhistory://map/check-in")).setClass(application, LocationHistoryMainActivity::class.java)
    val controller = Robolectric.buildActivity(LocationHistoryMainActivity::class.java, deepLink).setup()
    awaitUntil { checkIns().size == 1 }

    // The shortcut the app registers at start.
    val shortcut = ShortcutManagerCompat.getDynamicShortcuts(application).single { it.id == "CHECK_IN" }.intent
    // newIntent hands the shortcut to the activity that is already running, as a second launch
    // would.
    controller.newIntent(shortcut)
    awaitUntil { checkIns().size == 2 }
  }

  /**
   * Both the map's own request at start and the button's request are denied. The click ends with
   * the permission_denied toast, and nothing is stored.
   */
  @Test fun deniedPermissionStoresNothingAndSaysSo() {
    seenDisclosure()
    simulatePosition(52.5200, 13.4050)
    shadowOf(application.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
    val activity = Robolectric.buildActivity(LocationHistoryMainActivity::class.java).setup().get()
    denyLastPermissionRequest(activity) // The map's own position request at start.

    activity.findViewById<View>(R.id.fabCheckin).performClick()
    denyLastPermissionRequest(activity)
    assertEquals(application.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast())
    assertEquals(0, checkIns().size)
  }

  /**
   * Once the free check-ins are used, only a purchase lets a check-in through. With none and no
   * rewarded ad, nothing is stored and false is cached. Once the store owns unlimited_locations,
   * the next click checks in and true is cached.
   */
  @Test fun pastTheFreeCheckInsOnlyAPurchaseChecksIn() {
    grantLocation()
    seenDisclosure()
    simulatePosition(52.5200, 13.4050)
    // 25 check-ins are free.
    assertEquals(List(25) { false }, List(25) { dependencies.preferences.shouldPayAddingCheckIn })
    val activity = Robolectric.buildActivity(LocationHistoryMainActivity::class.java).setup().get()

    // Billing answers unpaid and the rewarded ad never loads.
    activity.findViewById<View>(R.id.fabCheckin).performClick()
    awaitUntil { ShadowToast.getTextOfLatestToast() == application.getString(com.vanniktech.feature.R.string.ads_rewarded_unavailable) }
    assertEquals(0, checkIns().size)
    // The default of true means this passes only if false was really stored. The later check
    // defaults to false for the same reason.
    assertFalse(PreferenceManager.getDefaultSharedPreferences(application).getBoolean(KEY_CACHE_PURCHASE, true))

    BillingStore.setPurchasedForTest("unlimited_locations")
    activity.findViewById<View>(R.id.fab).performClick()
    awaitUntil { checkIns().size == 1 }
    assertTrue(PreferenceManager.getDefaultSharedPreferences(application).getBoolean(KEY_CACHE_PURCHASE, false))
  }

  /**
   * Reads through the app's own queries, so the tests see exactly what the screens stored.
   */
  private fun checkIns() = dependencies.queryWrapper.checkInQueries.all().executeAsList()

  private fun places() = dependencies.queryWrapper.placeQueries.all().executeAsList()

  /**
   * The latest dialog's message is checked before confirming, so a wrong or stale dialog fails the
   * test.
   */
  private fun clickPositive(message: String) {
    val dialog = ShadowDialog.getLatestDialog() as AlertDialog
    assertEquals(message, dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    awaitUntil { true }
  }

  /**
   * The request answered last, compared by identity so that the next denial waits for a new
   * request.
   */
  private var answered: Any? = null

  private fun denyLastPermissionRequest(activity: LocationHistoryMainActivity) {
    // The wait is for a request other than the last one answered, so two denials in a row don't
    // both answer the first request.
    awaitUntil { shadowOf(activity).lastRequestedPermission.let { it != null && it !== answered } }
    val request = shadowOf(activity).lastRequestedPermission
    answered = request
    // As Android answers: this also ends the open request, so the next one is asked for real.
    val answer = Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
      .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
    // dispatchRequestPermissionsResult is a non-public Activity method that takes the result as an
    // intent. It is reached here by reflection.
    ReflectionHelpers.callInstanceMethod<Unit>(Activity::class.java, activity, "dispatchRequestPermissionsResult",
      ClassParameter.from(Int::class.javaPrimitiveType, request.requestCode), ClassParameter.from(Intent::class.java, answer))
    awaitUntil { true }
  }
}

/**
 * Grants fine, coarse and background location to the test application.
 */
internal fun grantLocation() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
  Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
)

/**
 * commit() writes at once, so the flag is stored before any activity reads it.
 */
internal fun seenDisclosure() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
  .edit().putBoolean(KEY_SEEN_DISCLOSURE_TEXT, true).commit()

/**
 * Feeds one GPS fix with 5 m accuracy through the shadow LocationManager. It is stamped with the
 * current wall-clock and elapsed-realtime times, so it is as recent as a live fix.
 */
internal fun simulatePosition(latitude: Double, longitude: Double) {
  val locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
  shadowOf(locationManager).simulateLocation(
    Location(LocationManager.GPS_PROVIDER).apply {
      this.latitude = latitude
      this.longitude = longitude
      accuracy = 5f
      time = System.currentTimeMillis()
      elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    },
  )
}

/** Reverse geocoding answers "Street <latitude>" for every point east of 10° W, and no address at sea west of it. */
@Implements(Geocoder::class)
class AddressGeocoder {
  /**
   * Exactly 10° W still gets an address. maxResults has no effect, since at most one address comes
   * back, and the line prints the Double as Kotlin does: 52.52 gives "Street 52.52".
   */
  @Implementation fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> = if (longitude < -10) emptyList() else listOf(
    Address(Locale.US).apply {
      setAddressLine(0, "Street $latitude")
      this.latitude = latitude
      this.longitude = longitude
      countryCode = "DE"
    },
  )
}
