package com.vanniktech.feature.notifications

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import com.vanniktech.ui.immutableFlag

/**
 * One group for every local notification, so they stack together under the summary.
 */
private const val GROUP = "local-notifications"

/**
 * The notification to post: in its channel, opening the app when tapped, grouped with the other
 * local notifications (as the group's summary when isSummary).
 */
fun LocalNotification.toNotification(context: Context, @DrawableRes smallIcon: Int, isSummary: Boolean): Notification {
  // Null when the package has no launch activity; the notification is then posted without a tap
  // action.
  val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
  // The notification id is also the PendingIntent request code, so each notification keeps its own
  // intent.
  return NotificationCompat.Builder(context, channel.id)
    .setSmallIcon(smallIcon)
    .setContentTitle(title)
    .setContentText(text)
    .setStyle(NotificationCompat.BigTextStyle().bigText(text))
    .setAutoCancel(true)
    .setGroup(GROUP)
    .setGroupSummary(isSummary)
    .apply { if (launch != null) setContentIntent(PendingIntent.getActivity(context, id, launch, immutableFlag(0))) }
    .build()
}
