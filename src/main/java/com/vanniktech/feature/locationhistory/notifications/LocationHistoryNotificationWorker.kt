package com.vanniktech.feature.locationhistory.notifications

import android.app.Application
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

    val locationHistoryDependencies = applicationContext.locationHistoryDependencies

    // Shows the notification first, then schedules the next one, so each run starts the next
    // round.
    locationHistoryDependencies.showReminderNotification(applicationContext.applicationContext as Application)

    applicationContext.enqueueReminderWorkerScheduler(because)

    return Result.success()
  }

  companion object {
    const val TAG = "LocationNotification"
  }
}
