/*
 * A preference that stores a reminder time as an "HH:mm" string in the default shared preferences.
 * Clicking it opens a time picker seeded with the stored time. A pick persists the new value,
 * refreshes the summary and enqueues the reminder worker with that time. reminderTime reads the
 * same key, so the two must share KEY and the "HH:mm" layout.
 */
package com.vanniktech.feature.preferences

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import com.vanniktech.feature.R
import com.vanniktech.feature.locationhistory.notifications.enqueueReminderWorker
import com.vanniktech.time.LocalTime
import com.vanniktech.time.showTimePicker
import com.vanniktech.time.toJavaLocalTime
import com.vanniktech.time.toKotlinLocalTime
import com.vanniktech.ui.asActivity
import java.time.format.DateTimeFormatter
import java.util.Locale
import timber.log.Timber

class ReminderTimePreference(context: Context, attrs: AttributeSet?) : Preference(context, attrs) {
  constructor(context: Context) : this(context, null)

  init {
    key = KEY
    isPersistent = true
    title = context.getString(R.string.preferences_reminder_time)
    // Shows the stored time, or DEFAULT, before the user has picked anything.
    updateSummary(reminderTime(context))

    setOnPreferenceClickListener {
      val activity = context.asActivity()
      activity.showTimePicker(reminderTime(activity)) { time ->
        persistString(FORMATTER.format(time.toJavaLocalTime()))
        updateSummary(time)
        activity.enqueueReminderWorker("reminder time changed", time)
      }
      true
    }
  }

  internal fun updateSummary(localTime: LocalTime) {
    // 16:00 shows as "16:00" on a 24-hour device and as "4:00 PM" in an English 12-hour locale.
    val pattern = if (DateFormat.is24HourFormat(context)) "HH:mm" else "h:mm a"
    summary = DateTimeFormatter.ofPattern(pattern, Locale.getDefault()).format(localTime.toJavaLocalTime())
  }

  companion object {
    private const val KEY = "preferenceReminderTime"
    private val FORMATTER = DateTimeFormatter.ofPattern("HH:mm", Locale.ENGLISH)
    internal val DEFAULT = LocalTime(16, 0)

    /**
     * Falls back to DEFAULT (16:00) when the key is missing, blank or unparsable; parse failures
     * are logged, not thrown.
     */
    fun reminderTime(context: Context): LocalTime {
      return PreferenceManager.getDefaultSharedPreferences(context)
          .getString(KEY, null)
          ?.takeIf(String::isNotBlank)
          ?.let {
            try {
              // The default ISO parser accepts the stored "HH:mm" form.
              java.time.LocalTime.parse(it).toKotlinLocalTime()
            } catch (t: Throwable) {
              Timber.tag(KEY).w(t)
              DEFAULT
            }
          }
          ?: DEFAULT
    }
  }
}
