/*
 * Passes its because input on to enqueueReminderWorker and reports success; together with
 * LocationHistoryNotificationWorker it forms a chain that schedules each next reminder.
 */
package com.vanniktech.feature.locationhistory.notifications

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import timber.log.Timber

/**
 * A worker that enqueues the worker showing the reminder notification.
 */
class LocationHistoryNotificationSchedulerWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
  override fun doWork(): Result {
    // Missing input falls back to a dash, so both the log and the forwarded reason are never null.
    val because = inputData.getString("because") ?: "-"
    Timber.tag(TAG).i("doWork because $because")

    applicationContext.enqueueReminderWorker(because)

    return Result.success()
  }

  companion object {
    const val TAG = "LocationNotificationScheduler"
  }
}
