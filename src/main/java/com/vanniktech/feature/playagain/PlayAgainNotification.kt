/*
 * Schedules and shows a reminder that invites the user to play again. enqueuePlayAgainWorker picks
 * a delay of 7, 14 or 21 days and enqueues one named PlayAgainNotificationWorker job, which
 * replaces any pending one. That worker later calls showPlayAgainNotifications with the icon id it
 * got through its input data. Showing first checks that the icon resource loads, registers the
 * channel on Android O and later, and posts a fixed-id notification that opens the main screen.
 */
package com.vanniktech.feature.playagain

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Context.NOTIFICATION_SERVICE
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.vanniktech.feature.getMainIntent
import com.vanniktech.feature.R
import com.vanniktech.feature.languages.localized
import com.vanniktech.feature.preferences.ColorPreference
import com.vanniktech.ui.immutableFlag
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.util.concurrent.TimeUnit
import kotlin.ranges.coerceIn
import timber.log.Timber

private const val channelId = "PlayAgainNotification"

/**
 * A fixed id, so a new reminder replaces one that is still shown instead of stacking.
 */
private const val notificationId = 7821

fun Application.showPlayAgainNotifications(notificationIcon: Int) {
  // If the icon id cannot be loaded as a resource, nothing is shown and only a warning is logged.
  try {
    IconCompat.createWithResource(this, notificationIcon)
  } catch (throwable: Throwable) {
    Timber.tag(PlayAgainNotificationWorker.TAG).w(throwable)

    return
  }

  val context = localized()

  Timber.tag(PlayAgainNotificationWorker.TAG).i("Showing play again notification")

  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
    // Register to system.
    NotificationChannel(
      channelId,
      context.getString(R.string.play_again_notification_channel_title),
      NotificationManager.IMPORTANCE_DEFAULT,
    ).apply {
      enableVibration(false)

      (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(this)
    }
  }

  val title = context.getString(R.string.play_again_notification_title)
  val text = context.getString(R.string.play_again_notification_text)

  val prepared = NotificationCompat.Builder(this, channelId)
    .setSmallIcon(notificationIcon)
    .setColor(ColorPreference.notificationColor(context))
    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
    .setContentTitle(title)
    .setContentText(text)
    .setStyle(NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(text))
    .setAutoCancel(true)
    .setContentIntent(PendingIntent.getActivity(this, 0, getMainIntent(applicationContext as Application), immutableFlag(0)))
    .build()

  (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).notify(notificationId, prepared)
}

fun Context.enqueuePlayAgainWorker(because: String, notificationIcon: Int, gamingStartTime: Long? = null) {
  val days = listOf(7L, 14L, 21L).random()

  // Clamped between 8:00 and 20:00
  val dayStart = LocalTime.now()
    .coerceIn(LocalTime.of(8, 0), LocalTime.of(20, 0))
    .atDate(LocalDate.now())
    .atZone(ZoneId.systemDefault())
    .toInstant()
    .toEpochMilli()

  // Never before the next day at the earliest
  val minDelay = TimeUnit.DAYS.toMillis(1)

  // For example, with no gamingStartTime at 22:30, dayStart is today at 20:00, so 7 days gives a
  // delay of 7 days minus 2.5 hours. A start time older than the chosen days gives a negative
  // value, which minDelay raises to one day.
  val delay = maxOf((gamingStartTime ?: dayStart) + TimeUnit.DAYS.toMillis(days) - Instant.now().toEpochMilli(), minDelay)

  Timber.tag(PlayAgainNotificationWorker.TAG).i("Enqueue play again from $gamingStartTime worker in $days days because $because -> ${delay}ms")

  val work = OneTimeWorkRequest.Builder(PlayAgainNotificationWorker::class.java)
    .setInitialDelay(delay, TimeUnit.MILLISECONDS)
    .setInputData(
      Data.Builder()
        .putString(PlayAgainNotificationWorker.ARG_BECAUSE, because)
        .putInt(PlayAgainNotificationWorker.ARG_NOTIFICATION_ICON, notificationIcon)
        .build(),
    )
    .build()

  // REPLACE under the worker's tag keeps at most one pending reminder, and each call restarts its
  // countdown.
  WorkManager.getInstance(this)
    .enqueueUniqueWork(PlayAgainNotificationWorker.TAG, ExistingWorkPolicy.REPLACE, work)
}
