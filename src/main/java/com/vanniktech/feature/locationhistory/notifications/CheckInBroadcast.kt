/*
 * Handles the notification's check-in action by showing a progress notification and then starting
 * a check-in whose finish and error callbacks do nothing.
 */
package com.vanniktech.feature.locationhistory.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.vanniktech.feature.locationhistory.CheckPoint
import com.vanniktech.feature.locationhistory.R
import timber.log.Timber

/**
 * A receiver that checks in when the check-in action of the notification is clicked.
 */
class CheckInBroadcast : BroadcastReceiver() {
  override fun onReceive(context: Context, intent: Intent) {
    Timber.tag(TAG).i("Clicked on check-in via notification")

    // Passes showAction true and isOngoing false, where the background service passes false and
    // true.
    context.showNotification(context.getString(R.string.location_history_check_in_progress), showAction = true, isOngoing = false)

    CheckPoint().checkInFromDailyNotification(
      context = context,
      because = "notification",
      onFinished = {},
      onError = {}
    )
  }

  companion object {
    const val TAG = "CheckInBroadcast"
  }
}
