/*
 * Posts, replaces and cancels the daily check-in reminder notification, and schedules the
 * WorkManager jobs that lead to it. showReminderNotification removes any current reminder and
 * posts a new one only when today's check-in is missing. createNotification registers the channel
 * and chooses the check-in action from the SDK level and the background-location permission.
 * enqueueReminderWorker works out the delay to the next occurrence of the reminder time and
 * enqueues a unique one-shot worker, while enqueueReminderWorkerScheduler enqueues a separate
 * scheduler worker 10 seconds out. Posting and cancelling share notificationId, so each post
 * replaces the previous reminder and a cancel removes it.
 */
package com.vanniktech.feature.locationhistory.notifications

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.android.material.R.attr
import com.vanniktech.feature.languages.localized
import com.vanniktech.feature.locationhistory.LocationHistoryDependencies
import com.vanniktech.feature.locationhistory.R
import com.vanniktech.feature.locationhistory.locationHistoryDependencies
import com.vanniktech.feature.preferences.ReminderTimePreference
import com.vanniktech.rxpermission.RealRxPermission
import com.vanniktech.time.LocalTime
import com.vanniktech.time.toJavaLocalTime
import com.vanniktech.ui.immutableFlag
import com.vanniktech.ui.styledAttributeColor
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.concurrent.TimeUnit
import timber.log.Timber

@Suppress("MagicNumber")
fun LocationHistoryDependencies.showReminderNotification(ctx: Context) {
  // An Activity is used as it is; any other context is swapped for the localized() result of its
  // Application, and the notification strings are read from that.
  val localizedContext = when (ctx) {
    is Activity -> ctx
    else -> (ctx.applicationContext as Application).localized()
  }

  val missingTodayCheckIn = locationHistoryNotifications.missingTodayCheckIn()

  // Cancelling comes before the check, so a reminder that is still showing is removed even when
  // today's check-in already exists.
  localizedContext.cancelReminderNotification()

  if (missingTodayCheckIn) {
    Timber.tag(channelId).i("Showing check-in notification")
    localizedContext.showNotification(
      localizedContext.getString(R.string.location_history_daily_reminder_text),
      showAction = true,
      isOngoing = false,
    )
  } else {
    Timber.tag(channelId).i("No missing check-in")
  }
}

fun Context.createNotification(title: String, showAction: Boolean, isOngoing: Boolean): Notification {
  // Notification channels exist only from Android 8.0 (O); creating a channel again with the same
  // id keeps the settings the user has changed.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
    NotificationChannel(
      channelId,
      getString(R.string.location_history_daily_reminder),
      NotificationManager.IMPORTANCE_DEFAULT,
    ).apply { enableVibration(false) }.also { (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(it) }
  }

  // channelId is both the channel and the group key, and the timestamp comes from the injected
  // clock rather than the system time.
  val builder = NotificationCompat.Builder(this, channelId)
    .setSmallIcon(R.drawable.location_history_ic_notification_icon)
    .setColor(styledAttributeColor(attr.colorSecondary))
    .setPriority(NotificationCompat.PRIORITY_MAX)
    .setContentTitle(title)
    .setStyle(NotificationCompat.BigTextStyle().setBigContentTitle(title))
    .setAutoCancel(false)
    .setGroupSummary(false)
    .setOngoing(isOngoing)
    .setGroup(channelId)
    .setWhen(locationHistoryDependencies.clock.now().toEpochMilliseconds())
    .setContentIntent(
      PendingIntent.getActivity(
        this,
        0,
        Intent().apply {
          // The intent names no component, so the activity is resolved only by matching this data
          // URI.
          data = Uri.parse("locationhistory://map")
        },
        immutableFlag(0),
      ),
    )

  if (showAction) {
    val hasLocationBackgroundPermission = hasLocationBackgroundPermission()

    // Because hasLocationBackgroundPermission is true below Android 10, API 26–28 always takes the
    // foreground-service branch. API 29+ takes it only when the permission is granted and
    // otherwise gets null. The broadcast branch is reached only below API 26.
    val pendingIntent = when {
      // On Oreo+ with background location permission, check in via a foreground service.
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && hasLocationBackgroundPermission -> {
        PendingIntent.getForegroundService(this, 0, Intent(this, CheckInBackgroundService::class.java), immutableFlag(0))
      }

      // Without background location permission on Android 10+, no check-in action is offered.
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !hasLocationBackgroundPermission -> {
        null
      }

      else -> {
        // Otherwise check in via a broadcast.
        PendingIntent.getBroadcast(this, 0, Intent(this, CheckInBroadcast::class.java), immutableFlag(0))
      }
    }

    // With a null intent no action is added, and the notification only opens the map.
    pendingIntent?.let {
      builder.addAction(
        0,
        getString(R.string.location_history_action_check_in),
        it,
      )
    }
  }

  return builder.build()
}

/**
 * Below Android 10 background location is not a separate permission, so it counts as granted.
 */
fun Context.hasLocationBackgroundPermission() = when {
  Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> true
  else -> RealRxPermission.getInstance(this).isGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
}

fun Context.showNotification(title: String, showAction: Boolean, isOngoing: Boolean) {
  val notificationManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
  // Reusing the fixed notificationId replaces any reminder already shown instead of stacking a
  // second one.
  notificationManager.notify(notificationId, createNotification(title, showAction, isOngoing))
}

internal fun Context.cancelReminderNotification() {
  val notificationManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
  notificationManager.cancel(notificationId)
}

fun Context.enqueueReminderWorker(because: String, localTime: LocalTime = ReminderTimePreference.reminderTime(applicationContext), cancelAll: Boolean = true) {
  val workManager = WorkManager.getInstance(this)
  if (cancelAll) {
    // Cancel pending reminder work before enqueueing it anew.
    workManager.cancelAllWorkByTag(channelId)
    // Cancel a pending scheduler as well so it does not reschedule afterwards.
    workManager.cancelAllWorkByTag(notificationSchedulerChannelId)
  }

  // Both times are local wall-clock values and are converted with the same UTC offset, so the
  // delay is their plain wall-clock difference.
  val now = LocalDateTime.now()
  // Example: at 21:30 with a 20:00 reminder, the target is tomorrow at 20:00, so the delay is
  // 81000 s. With a 22:00 reminder the target is today and the delay is 1800 s.
  val time = now.with(localTime.toJavaLocalTime()).let {
    when {
      it.isAfter(now) -> it

      // A reminder time that is not after now is scheduled for tomorrow.
      else -> it.plusDays(1L)
    }
  }

  // The delay is at least 1 second.
  val seconds = Math.max(
    1L,
    (time.atOffset(ZoneOffset.UTC).toEpochSecond() - now.atOffset(ZoneOffset.UTC).toEpochSecond()),
  )

  Timber.tag(channelId).i("Enqueue reminder at $localTime yielded $time -> ${seconds}s because $because")

  // REPLACE on the unique name channelId supersedes a pending reminder even when cancelAll is
  // false. The reason string travels to the worker as input data under "because".
  workManager.enqueueUniqueWork(
    channelId,
    ExistingWorkPolicy.REPLACE,
    OneTimeWorkRequest.Builder(LocationHistoryNotificationWorker::class.java)
      .setInitialDelay(seconds, TimeUnit.SECONDS)
      .setInputData(Data.Builder().putString("because", because).build())
      .build(),
  )
}

fun Context.enqueueReminderWorkerScheduler(because: String) {
  // Enqueues the scheduler worker to run in 10 seconds, replacing any pending one.
  Timber.tag(notificationSchedulerChannelId).i("Enqueue reminder scheduler in 10 seconds because $because")

  // REPLACE under its own unique name means repeated calls within 10 seconds keep pushing the run
  // back and leave only one scheduler pending.
  WorkManager.getInstance(this).enqueueUniqueWork(
    notificationSchedulerChannelId,
    ExistingWorkPolicy.REPLACE,
    OneTimeWorkRequest.Builder(LocationHistoryNotificationSchedulerWorker::class.java)
      .setInitialDelay(10, TimeUnit.SECONDS)
      .setInputData(Data.Builder().putString("because", because).build())
      .build(),
  )
}

internal const val SDK_INTRODUCING_BACKGROUND_LOCATION = Build.VERSION_CODES.Q

// This notificationId is arbitrary.
private const val notificationId = 797428064
/**
 * channelId serves as the notification channel id, the group key, the log tag and the reminder's
 * unique work name and cancel tag.
 */
private const val channelId = "LocationNotification"

/**
 * notificationSchedulerChannelId is the scheduler's unique work name, its cancel tag and its log
 * tag.
 */
private const val notificationSchedulerChannelId = "LocationNotificationScheduler"
