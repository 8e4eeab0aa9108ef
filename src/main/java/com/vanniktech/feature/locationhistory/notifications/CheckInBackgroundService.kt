/*
 * Runs a check-in from the daily notification inside a foreground service. onStartCommand calls
 * start, which takes a partial wake lock, shows an ongoing progress notification and asks
 * CheckPoint to check in. Both the finish and error callbacks end in stopService, which releases
 * the wake lock, cancels the foreground notification and stops the service. On error, a
 * notification with the error message is shown before stopping.
 */
package com.vanniktech.feature.locationhistory.notifications

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.PowerManager
import com.vanniktech.feature.locationhistory.CheckPoint
import com.vanniktech.feature.locationhistory.R
import com.vanniktech.ui.safelyRelease
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import timber.log.Timber

// Performs a check-in in the foreground while holding a wake lock.
class CheckInBackgroundService : Service() {
  private var wakeLock: PowerManager.WakeLock? = null
  private val compositeDisposable = CompositeDisposable()

  override fun onBind(intent: Intent) = null

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    super.onStartCommand(intent, flags, startId)

    Timber.tag(TAG).i("Clicked on check-in via notification")

    start()

    // START_STICKY asks the system to recreate the service if it is killed; start reads nothing
    // from the intent.
    return START_STICKY
  }

  private fun start() {
    wakeLock = (getSystemService(Context.POWER_SERVICE) as PowerManager).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "locationhistory:CheckInBackgroundService")
    // The one-minute timeout lets the lock lapse even if neither callback runs.
    wakeLock?.acquire(TimeUnit.MINUTES.toMillis(1))

    startForeground(FOREGROUND_ID, createNotification(getString(R.string.location_history_check_in_progress), false, true))

    CheckPoint().checkInFromDailyNotification(
      context = this,
      because = "background service",
      onFinished = { stopService() },
      onError = { messageId ->
        showNotification(getString(messageId), showAction = false, isOngoing = true)

        stopService()
      }
    )
  }

  private fun stopService() {
    Timber.tag(TAG).i("Stopping service")

    wakeLock?.safelyRelease()
    wakeLock = null

    (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(FOREGROUND_ID)
    stopForeground(true)
    stopSelf()
    compositeDisposable.clear()
  }

  override fun onDestroy() {
    super.onDestroy()

    Timber.tag(TAG).i("onDestroy")
  }

  companion object {
    private const val TAG = "LocationHistory"
    private const val FOREGROUND_ID = 6542
  }
}
