package com.vanniktech.feature.locationhistory.notifications

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.vanniktech.feature.locationhistory.locationHistoryDependencies
import timber.log.Timber

/**
 * A worker that shows the reminder notification and then
 * enqueues the scheduler worker for the next reminder.
 */
class LocationHistoryNotificationWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
  override fun doWork(): Result {
    val because = inputData.getString("because") ?: "-"
    Timber.tag(TAG).i("doWork because $because")

    // Shows the notification first, then schedules the next one, so each run starts the next
    // round.
    applicationContext.locationHistoryDependencies.showReminderNotification(applicationContext)

    applicationContext.enqueueReminderWorkerScheduler(because)

    return Result.success()
  }

  companion object {
    const val TAG = "LocationNotification"
  }
}
