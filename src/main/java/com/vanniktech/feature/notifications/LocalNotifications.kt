/*
 * Plain serializable records for notifications. A batch lists them and may add a summary. Each one
 * names its channel, and a channel vibrates only when vibrate is set.
 */
package com.vanniktech.feature.notifications

import kotlinx.serialization.Serializable

/** Notifications to post together, optionally grouped under a summary. */
@Serializable
data class LocalNotifications(
  val notifications: List<LocalNotification>,
  val summary: LocalNotification? = null,
)

@Serializable
data class LocalNotification(
  val id: Int,
  val channel: LocalNotificationChannel,
  val title: String,
  val text: String,
)

@Serializable
data class LocalNotificationChannel(
  val id: String,
  val name: String,
  val vibrate: Boolean = false,
)
