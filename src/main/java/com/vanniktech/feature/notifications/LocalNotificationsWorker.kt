/*
 * Runs as a WorkManager job that posts a batch of local notifications and their optional group
 * summary. The batch comes from a JSON file named in the input data, which is deleted after
 * reading, or else from JSON passed inline; a read or decoding failure yields null rather than an
 * error. A decoded batch is removed from NotificationStore, and its channels are created or
 * renamed on API 26 and up. Each child is then posted, followed by the summary.
 */
package com.vanniktech.feature.notifications

import com.vanniktech.feature.coreComponent
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.vanniktech.feature.R

public class LocalNotificationsWorker(
  context: Context,
  workerParams: WorkerParameters
) : Worker(context, workerParams) {

  override fun doWork(): Result {
    val fileName = inputData.getString("local_notification_file_name")

    val localNotifications: LocalNotifications? = when {
      fileName != null -> {
        val inputFile = applicationContext.filesDir.resolve("local-notifications").resolve(fileName)

        val decoded = runCatching {
          NotificationStore.json.decodeFromString(LocalNotifications.serializer(), inputFile.readText())
        }.getOrNull()

        // The file is deleted whether or not decoding succeeded, so a bad file is not read again,
        // and the inline JSON becomes the fallback.
        inputFile.delete()

        decoded ?: readInline()
      }

      else -> readInline()
    }

    if (localNotifications != null) {
      applicationContext.coreComponent().logger().log("LocalNotification", "Showing $localNotifications")

      NotificationStore.of(applicationContext).remove(localNotifications)

      val notificationManager = applicationContext
        .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

      val notifications = localNotifications.notifications
      val summary = localNotifications.summary

      // Channels are deduplicated by id, keeping the first: children on channels A, A and B plus a
      // summary on B give A, then B.
      val channels = (notifications.map { it.channel } + listOfNotNull(summary?.channel))
        .distinctBy { it.id }

      for (channel in channels) {
        // Below API 26 no channel calls are made, so this loop does nothing there.
        if (Build.VERSION.SDK_INT >= 26) {
          val existing = notificationManager.getNotificationChannel(channel.id)
          if (existing == null) {
            val created = NotificationChannel(channel.id, channel.name, NotificationManager.IMPORTANCE_DEFAULT)
            created.enableVibration(channel.vibrate)
            notificationManager.createNotificationChannel(created)
          } else {
            existing.name = channel.name
            // A channel's name only changes once it is registered again.
            notificationManager.createNotificationChannel(existing)
          }
        }
      }

      for (notification in notifications) {
        // Each notification joins the group as a child; only the summary posted below is the
        // group's summary, however many notifications there are.
        val isSummaryNeeded = false

        notificationManager.notify(
          notification.id,
          notification.toNotification(
            applicationContext,
            R.drawable.notification,
            isSummaryNeeded
          )
        )
      }

      // Only this notification is built with the summary flag set to true, and it is posted only
      // when the batch has a summary.
      if (summary != null) {
        notificationManager.notify(
          summary.id,
          summary.toNotification(
            applicationContext,
            R.drawable.notification,
            true
          )
        )
      }
    }

    // Success is returned even when nothing could be decoded, so WorkManager does not retry this
    // job.
    return Result.success()
  }

  /**
   * Decodes the JSON stored under local_notifications_summary; a missing key or malformed JSON
   * gives null.
   */
  private fun readInline(): LocalNotifications? {
    val summary = inputData.getString("local_notifications_summary")
    return when {
      summary != null -> runCatching {
        NotificationStore.json.decodeFromString(LocalNotifications.serializer(), summary)
      }.getOrNull()

      else -> null
    }
  }
}
