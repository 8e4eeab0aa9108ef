/*
 * Exercises the daily check-in reminder under Robolectric: the stored reminder time sets the
 * initial delay of the unique work named LocationNotification, and both the app start and the time
 * preference enqueue that work. Each test first installs a test WorkManager whose executor runs
 * synchronously, so enqueued work shows up at once in getWorkInfosForUniqueWork. The worker is
 * then run directly. The tests check that it posts one notification with a check-in action only
 * while today has no check-in. They also check that the action either checks in through a
 * foreground service or, once the free check-ins are spent, opens the check-in deep link.
 */
package com.vanniktech.feature.locationhistory.notifications

import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import androidx.preference.PreferenceManager
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import com.vanniktech.feature.locationhistory.AddressGeocoder
import com.vanniktech.feature.locationhistory.Place
import com.vanniktech.feature.locationhistory.PlaceCheckIn
import com.vanniktech.feature.locationhistory.R
import com.vanniktech.feature.locationhistory.grantLocation
import com.vanniktech.feature.locationhistory.locationHistoryDependencies
import com.vanniktech.feature.locationhistory.seenDisclosure
import com.vanniktech.feature.locationhistory.simulatePosition
import com.vanniktech.feature.preferences.ReminderTimePreference
import com.vanniktech.locationhistory.LocationHistoryMainActivity
import com.vanniktech.locationhistory.awaitUntil
import com.vanniktech.time.ZoneDateTime
import java.time.LocalTime
import java.util.concurrent.TimeUnit
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AddressGeocoder::class])
class ReminderTest {
  private val application = RuntimeEnvironment.getApplication()
  /**
   * Shared dependency graph of the app; check-ins written through it are what the worker and
   * missingTodayCheckIn look at.
   */
  private val dependencies = application.locationHistoryDependencies
  private val notificationManager = application.getSystemService(NotificationManager::class.java)

  /**
   * Must run before anything enqueues work, so that WorkManager.getInstance and the workInfo
   * lookups below hit this test instance. SynchronousExecutor makes each enqueue take effect
   * before the next line.
   */
  @Before fun setUp() {
    WorkManagerTestInitHelper.initializeTestWorkManager(application, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
  }

  @Test fun theAppStartAndTheSettingEnqueueTheReminderAtTheStoredTime() {
    // One hour ahead, stored as HH:mm only, so seconds are dropped from the target but not from
    // now. For example, now 10:00:45 and target 11:00 give 59 min 15 s. That is why the accepted
    // range is 58 to 60 minutes.
    storeReminderTime(LocalTime.now().plusHours(1))
    val activity = Robolectric.buildActivity(LocationHistoryMainActivity::class.java).setup().get()
    assertDelayMinutes(58..60, "LocationNotification")
    // After the app start, the preferences no longer ask for the reminder worker to be scheduled.
    assertFalse(dependencies.preferences.needsToScheduleReminderWorker)

    val preference = ReminderTimePreference(activity)
    // Attaching the preference to a screen built by a PreferenceManager gives it the manager it
    // would have inside the settings screen.
    androidx.preference.PreferenceManager(activity).createPreferenceScreen(activity).addPreference(preference)
    preference.performClick()
    val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
    // Three hours ahead. Confirming the picker stores the new time and re-enqueues the unique
    // work, so the delay moves into 178..180 minutes by the same rounding as above.
    val time = LocalTime.now().plusHours(3)
    picker.updateTime(time.hour, time.minute)
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    assertDelayMinutes(178..180, "LocationNotification")
    // The picker keeps minutes only, so the expected value must have its seconds and nanos cut
    // before it compares equal.
    assertEquals(time.withSecond(0).withNano(0).toString(), ReminderTimePreference.reminderTime(application).toString())
  }

  @Test fun aReminderTimeNotAfterNowRunsTomorrow() {
    // A time one minute in the past can no longer run today, so it runs tomorrow, about 23 h 59
    // min ahead. The range 23 * 60 + 57..24 * 60 is 1437..1440 minutes, which absorbs the seconds
    // truncation.
    storeReminderTime(LocalTime.now().minusMinutes(1))
    application.enqueueReminderWorker("test")
    assertDelayMinutes(23 * 60 + 57..24 * 60, "LocationNotification")
  }

  @Test fun theWorkerRemindsOnlyWithoutACheckInTodayAndSchedulesTheNextRound() {
    grantLocation()
    // No check-in exists yet, so the worker posts the reminder and returns success.
    assertEquals(ListenableWorker.Result.success(), runReminderWorker())
    val notification = shadowOf(notificationManager).allNotifications.single()
    assertEquals(application.getString(R.string.location_history_action_check_in), notification.actions.single().title)
    // Tapping the notification body opens the map through the app's deep link.
    assertEquals("locationhistory://map", shadowOf(notification.contentIntent).savedIntent.dataString)
    // Besides posting, the worker enqueues a separate unique work for the next round; workInfo
    // picks its only unfinished entry.
    assertEquals(WorkInfo.State.ENQUEUED, workInfo("LocationNotificationScheduler").state)

    // A check-in stamped now covers today, so after the second run no notification is left, not
    // even the earlier one.
    dependencies.checkIn(PlaceCheckIn(place(), ZoneDateTime.now(TimeZone.currentSystemDefault()), usedGroup = false))
    runReminderWorker()
    assertTrue(shadowOf(notificationManager).allNotifications.isEmpty())
  }

  @Test fun missingTodayCheckInIgnoresEarlierDays() {
    val notifications = dependencies.locationHistoryNotifications
    assertTrue(notifications.missingTodayCheckIn())
    // Exactly one calendar day back in the system zone, so this check-in falls on yesterday's date
    // and must not count for today.
    val yesterday = ZoneDateTime.from(Clock.System.now().minus(1, DateTimeUnit.DAY, TimeZone.currentSystemDefault()), TimeZone.currentSystemDefault())
    dependencies.checkIn(PlaceCheckIn(place(), yesterday, usedGroup = false))
    assertTrue(notifications.missingTodayCheckIn())
    dependencies.checkIn(PlaceCheckIn(place(), ZoneDateTime.now(TimeZone.currentSystemDefault()), usedGroup = false))
    assertFalse(notifications.missingTodayCheckIn())
  }

  @Test fun theNotificationActionChecksInWhileFreeCheckInsAreLeft() {
    grantLocation()
    seenDisclosure()
    // Setup the action's check-in path uses: location permission, the seen disclosure and a
    // simulated position.
    simulatePosition(52.52, 13.405)
    runReminderWorker()
    val action = shadowOf(shadowOf(notificationManager).allNotifications.single().actions.single().actionIntent)
    // The action's PendingIntent starts a foreground service, not a broadcast or an activity.
    assertTrue(action.isForegroundService)

    // The service is driven by hand with the intent the action carries; startCommand(0, 1) passes
    // no flags and start id 1.
    Robolectric.buildService(CheckInBackgroundService::class.java, action.savedIntent).create().startCommand(0, 1)
    // The test polls rather than asserting at once, because the stored check-in and the removed
    // reminder need not be in place when startCommand returns.
    awaitUntil { dependencies.queryWrapper.checkInQueries.all().executeAsList().size == 1 }
    awaitUntil { shadowOf(notificationManager).allNotifications.isEmpty() }
  }

  @Test fun withoutFreeCheckInsAndUnpaidTheActionOpensTheCheckInDeepLink() {
    grantLocation()
    seenDisclosure()
    simulatePosition(52.52, 13.405)
    // Reading shouldPayAddingCheckIn 25 times is how this test uses up the free check-ins before
    // the action fires.
    repeat(25) { dependencies.preferences.shouldPayAddingCheckIn }

    // The broadcast is called directly instead of through a posted notification, so no reminder
    // needs to exist first.
    CheckInBroadcast().onReceive(application, Intent(application, CheckInBroadcast::class.java))
    awaitUntil { true }
    assertEquals("locationhistory://map/check-in", shadowOf(application).nextStartedActivity.dataString)
    // Nothing is stored: without free check-ins or a purchase, the broadcast only forwards to the
    // deep link.
    assertEquals(0, dependencies.queryWrapper.checkInQueries.all().executeAsList().size)
  }

  /**
   * Builds the real worker outside WorkManager and calls doWork on the test thread, so its result
   * and side effects are visible right after the call.
   */
  private fun runReminderWorker() = TestListenableWorkerBuilder.from(application, LocationHistoryNotificationWorker::class.java).build().let {
    (it as LocationHistoryNotificationWorker).doWork()
  }

  /**
   * Writes the time as a zero-padded HH:mm string, e.g. 9:05 becomes "09:05". commit is used so
   * the value is in place before the next read.
   */
  private fun storeReminderTime(time: LocalTime) = PreferenceManager.getDefaultSharedPreferences(application).edit()
    .putString("preferenceReminderTime", "%02d:%02d".format(time.hour, time.minute)).commit()

  /**
   * Unique work can keep finished entries; single over the unfinished ones fails the test if none,
   * or more than one, is still pending.
   */
  private fun workInfo(name: String) = WorkManager.getInstance(application).getWorkInfosForUniqueWork(name).get().single { !it.state.isFinished }

  private fun assertDelayMinutes(range: IntRange, name: String) {
    // toMinutes truncates, so 59 min 59 s reads as 59.
    val minutes = TimeUnit.MILLISECONDS.toMinutes(workInfo(name).initialDelayMillis).toInt()
    assertTrue("$minutes not in $range", minutes in range)
  }

  private fun place() = Place(
    "place", 13.4, 52.5, "gps", null, null, null, Clock.System.now(), Clock.System.now(),
    "Berlin", null, null, "DE", null, null, null, null, null, null, "Germany", 0,
  )
}
