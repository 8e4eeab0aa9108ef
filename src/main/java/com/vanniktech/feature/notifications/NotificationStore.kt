package com.vanniktech.feature.notifications

import android.content.Context
import java.io.File
import kotlinx.serialization.json.Json

/**
 * The notifications waiting to be posted: one JSON file each in files/local-notifications (the
 * folder LocalNotificationsWorker reads). Posted ones are removed, so they are posted once.
 */
class NotificationStore private constructor(private val directory: File) {
  fun remove(localNotifications: LocalNotifications) {
    // listFiles gives null for a missing or unreadable folder, so nothing is removed; unparsable
    // files decode to null and stay.
    directory.listFiles().orEmpty().forEach { file ->
      val stored = runCatching { json.decodeFromString(LocalNotifications.serializer(), file.readText()) }.getOrNull()
      // Data class equality: every notification and the summary must match field for field.
      if (stored == localNotifications) {
        file.delete()
      }
    }
  }

  companion object {
    /**
     * Extra keys in a stored file are skipped instead of failing the decode.
     */
    val json = Json { ignoreUnknownKeys = true }

    fun of(context: Context) = NotificationStore(context.applicationContext.filesDir.resolve("local-notifications"))
  }
}
