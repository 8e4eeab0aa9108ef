/*
 * A WorkManager job that logs why it was enqueued and shows the play-again notification with the
 * icon id from its input data, or 0 if none was given. It always returns success, so WorkManager
 * never retries it.
 */
package com.vanniktech.feature.playagain

import android.app.Application
import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import timber.log.Timber

class PlayAgainNotificationWorker(
  context: Context,
  workerParams: WorkerParameters,
) : Worker(context, workerParams) {
  override fun doWork(): Result {
    Timber.tag(TAG).i("doWork because ${inputData.getString(ARG_BECAUSE) ?: "-"}")

    (applicationContext.applicationContext as Application).showPlayAgainNotifications(
      notificationIcon = inputData.getInt(ARG_NOTIFICATION_ICON, 0),
    )

    return Result.success()
  }

  /**
   * These keys match those that enqueuePlayAgainWorker writes into the input data.
   */
  companion object {
    internal const val TAG = "PlayAgainNotification"
    const val ARG_BECAUSE = "because"
    const val ARG_NOTIFICATION_ICON = "notification-icon"
  }
}
