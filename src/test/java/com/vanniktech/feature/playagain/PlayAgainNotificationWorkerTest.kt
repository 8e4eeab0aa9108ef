/*
 * Checks PlayAgainNotificationWorker run directly. With a drawable icon, it posts one notification
 * on the PlayAgainNotification channel, coloured from ColorPreference and opening
 * LocationHistoryMainActivity. With icon 0, it posts nothing. The input data carries a reason
 * string and the icon resource id.
 */
package com.vanniktech.feature.playagain

import android.app.NotificationManager
import android.content.Context
import androidx.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import androidx.work.ListenableWorker
import androidx.work.testing.TestWorkerBuilder
import androidx.work.workDataOf
import com.vanniktech.feature.R
import com.vanniktech.feature.preferences.ColorPreference
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlayAgainNotificationWorkerTest {
  private val context = RuntimeEnvironment.getApplication() as Context
  private val notificationManager = context.getSystemService(NotificationManager::class.java)

  /**
   * The icon id is a parameter so one test can pass a real drawable and the other 0, which names
   * no resource.
   */
  private fun run(icon: Int) = TestWorkerBuilder
    .from(context, PlayAgainNotificationWorker::class.java, Executors.newSingleThreadExecutor())
    .setInputData(workDataOf(PlayAgainNotificationWorker.ARG_BECAUSE to "test", PlayAgainNotificationWorker.ARG_NOTIFICATION_ICON to icon))
    .build()
    .doWork()

  @Test fun postsItsNotificationInThePickedColourOpeningTheApp() {
    // apply suffices because the value is in the in-memory default SharedPreferences at once,
    // before the disk write finishes.
    PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(ColorPreference.KEY, 0xFF4CAF50.toInt()).apply()

    assertEquals(ListenableWorker.Result.success(), run(R.drawable.notification))

    val notification = shadowOf(notificationManager).allNotifications.single()
    assertEquals(context.getString(R.string.play_again_notification_title), notification.extras.getString("android.title"))
    assertEquals(context.getString(R.string.play_again_notification_text), notification.extras.getCharSequence("android.text").toString())
    // The notification colour is the stored ARGB int, unchanged.
    assertEquals(0xFF4CAF50.toInt(), notification.color)
    assertEquals("PlayAgainNotification", notification.channelId)
    assertNotNull(notificationManager.getNotificationChannel("PlayAgainNotification"))
    val started = shadowOf(notification.contentIntent).savedIntent
    assertEquals("com.vanniktech.locationhistory.LocationHistoryMainActivity", started.component?.className)
  }

  @Test fun anUnusableIconPostsNothing() {
    // An unusable icon is not treated as an error; the result is still success.
    assertEquals(ListenableWorker.Result.success(), run(0))
    assertEquals(0, shadowOf(notificationManager).allNotifications.size)
  }
}
