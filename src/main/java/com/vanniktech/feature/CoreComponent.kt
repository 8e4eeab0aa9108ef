package com.vanniktech.feature

import android.app.Activity
import android.content.Context
import colors.ColorScheme
import theme.ThemeResolver
import timber.log.Timber

/** The app-wide services a feature reaches from any context. */
class CoreComponent internal constructor(private val context: Context) {
  /**
   * Logger is an object: every component returns the same one.
   */
  fun logger(): Logger = Logger

  /** The colour scheme of the activity's theme. */
  fun theming(activity: Activity): ColorScheme = ThemeResolver.from(activity).colorScheme(activity)

  object Logger {
    fun log(tag: String, message: String) {
      Timber.tag(tag).i(message)
    }
  }
}

/**
 * Each call makes a new component, holding the application context rather than the caller.
 */
fun Context.coreComponent(): CoreComponent = CoreComponent(applicationContext)
