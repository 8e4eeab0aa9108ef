/*
 * Counts events in the default shared preferences and asks for a store rating through a dialog on
 * every fifth count. Choosing rate or never sets a done flag, and after that every call returns at
 * once without counting. Choosing later leaves the count running toward the next multiple of five.
 * Rating opens the store app, or the web store page when no app handles the market link.
 */
package com.vanniktech.feature.rating

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import com.vanniktech.feature.R
import timber.log.Timber

/**
 * Asks for a store rating after the user has done something worthwhile a few times.
 */
fun getAppRating(context: Context) = AppRating(PreferenceManager.getDefaultSharedPreferences(context))

/**
 * Counts one more event; every EVENTS_UNTIL_PROMPT events the prompt is shown, until the user rated
 * or declined for good.
 */
fun AppRating.startNew(activity: Activity) = countAndMaybePrompt(activity)

class AppRating internal constructor(private val sharedPreferences: SharedPreferences) {
  internal fun countAndMaybePrompt(activity: Activity) {
    if (sharedPreferences.getBoolean(KEY_DONE, false)) return

    // The count is stored before the prompt check, so events that land while the activity is
    // finishing still count. For example, counts 5, 10 and 15 prompt, while 6 to 9 do not.
    val count = sharedPreferences.getInt(KEY_COUNT, 0) + 1
    sharedPreferences.edit { putInt(KEY_COUNT, count) }

    if (count % EVENTS_UNTIL_PROMPT == 0 && !activity.isFinishing) {
      AlertDialog.Builder(activity)
        .setTitle(R.string.app_rating_title)
        .setMessage(R.string.app_rating_message)
        .setPositiveButton(R.string.app_rating_rate) { _, _ ->
          sharedPreferences.edit { putBoolean(KEY_DONE, true) }
          openStore(activity)
        }
        .setNeutralButton(R.string.app_rating_later, null)
        .setNegativeButton(R.string.app_rating_never) { _, _ -> sharedPreferences.edit { putBoolean(KEY_DONE, true) } }
        .show()
    }
  }

  private fun openStore(activity: Activity) {
    try {
      activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}")))
    } catch (throwable: ActivityNotFoundException) {
      Timber.w(throwable)
      activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${activity.packageName}")))
    }
  }

  private companion object {
    const val EVENTS_UNTIL_PROMPT = 5
    const val KEY_COUNT = "app-rating-count"
    const val KEY_DONE = "app-rating-done"
  }
}
