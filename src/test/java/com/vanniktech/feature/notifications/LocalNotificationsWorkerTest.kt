/*
 * Runs LocalNotificationsWorker directly through TestWorkerBuilder to check its two input forms.
 * The first is a file name under filesDir/local-notifications whose file holds an encoded
 * LocalNotifications. The second is the encoded value passed inline, optionally with a summary
 * notification. Both tests read back what the shadow NotificationManager received, in posting
 * order, together with the channel each notification used.
 */
package com.vanniktech.feature.notifications

import android.app.NotificationManager
import android.content.Context
import org.robolectric.RuntimeEnvironment
import androidx.work.ListenableWorker
import androidx.work.testing.TestWorkerBuilder
import androidx.work.workDataOf
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocalNotificationsWorkerTest {
  private val context = RuntimeEnvironment.getApplication() as Context
  private val notificationManager = context.getSystemService(NotificationManager::class.java)
  private val channel = LocalNotificationChannel("reminders", "Reminders")
  /**
   * Two notifications in one channel; both tests serialize this value with NotificationStore.json.
   */
  private val two = LocalNotifications(
    notifications = listOf(
      LocalNotification(1, channel, "First", "One"),
      LocalNotification(2, channel, "Second", "Two"),
    ),
  )

  /**
   * Input keys go into workDataOf as pairs; doWork runs on the test thread, and the single-thread
   * executor is only handed to the builder.
   */
  private fun run(vararg input: Pair<String, Any?>): ListenableWorker.Result = TestWorkerBuilder
    .from(context, LocalNotificationsWorker::class.java, Executors.newSingleThreadExecutor())
    .setInputData(workDataOf(*input))
    .build()
    .doWork()

  @Test fun postsTheTwoNotificationsOfItsFileOnceInTheirChannel() {
    // The directory has to exist before writing; the worker is given only the bare file name
    // inside it.
    val file = context.filesDir.resolve("local-notifications").apply { mkdirs() }.resolve("two.json")
    file.writeText(NotificationStore.json.encodeToString(LocalNotifications.serializer(), two))

    assertEquals(ListenableWorker.Result.success(), run("local_notification_file_name" to "two.json"))
    val posted = shadowOf(notificationManager).allNotifications
    assertEquals(listOf("First", "Second"), posted.map { it.extras.getString("android.title") })
    assertEquals(listOf("reminders", "reminders"), posted.map { it.channelId })
    // The channel is created from the LocalNotificationChannel, named by its second value.
    assertEquals("Reminders", notificationManager.getNotificationChannel("reminders").name)
    // A successful run consumes the file by deleting it.
    assertFalse(file.exists())

    // The file is gone, so a second run finds nothing to post.
    notificationManager.cancelAll()
    // A missing file still yields success, not failure or retry.
    assertEquals(ListenableWorker.Result.success(), run("local_notification_file_name" to "two.json"))
    assertEquals(0, shadowOf(notificationManager).allNotifications.size)
  }

  @Test fun inlineNotificationsArePostedWithTheirSummaryAndUndecodableInputPostsNothing() {
    // The summary uses its own channel and id 3, so it cannot replace either child.
    val withSummary = two.copy(summary = LocalNotification(3, LocalNotificationChannel("summary", "Summary"), "Two new", "First, Second"))
    run("local_notifications_summary" to NotificationStore.json.encodeToString(LocalNotifications.serializer(), withSummary))
    val posted = shadowOf(notificationManager).allNotifications
    assertEquals(listOf("First", "Second", "Two new"), posted.map { it.extras.getString("android.title") })
    // Only the summary carries FLAG_GROUP_SUMMARY; the two children stay plain group members.
    assertEquals(listOf(false, false, true), posted.map { it.flags and android.app.Notification.FLAG_GROUP_SUMMARY != 0 })

    // A single notification with its summary is a child of the group as well.
    notificationManager.cancelAll()
    run("local_notifications_summary" to NotificationStore.json.encodeToString(LocalNotifications.serializer(), withSummary.copy(notifications = two.notifications.take(1))))
    assertEquals(listOf(false, true), shadowOf(notificationManager).allNotifications.map { it.flags and android.app.Notification.FLAG_GROUP_SUMMARY != 0 })

    notificationManager.cancelAll()
    // Input that is not JSON yields success and posts nothing, so WorkManager does not retry it.
    assertEquals(ListenableWorker.Result.success(), run("local_notifications_summary" to "{not json"))
    assertEquals(0, shadowOf(notificationManager).allNotifications.size)
  }
}
