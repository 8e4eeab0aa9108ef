package com.vanniktech.feature.preferences

import android.content.Context
import androidx.annotation.ColorInt
import androidx.preference.PreferenceManager
import colors.ColorScheme

/**
 * The colour picked in the colour picker, stored under KEY; until one is picked the theme's
 * primary colour.
 */
object ColorPreference {
  const val KEY = "preferenceColor"

  /**
   * The default is read on every call, so before a pick the colour follows the current theme.
   */
  @ColorInt fun notificationColor(context: Context): Int = PreferenceManager.getDefaultSharedPreferences(context)
    .getInt(KEY, ColorScheme.of(context).primaryColor())

  fun store(context: Context, @ColorInt color: Int) {
    // apply writes to disk asynchronously; reads right after already see the new value.
    PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(KEY, color).apply()
  }
}
