/*
 * Action whose label is the time zone string itself, shown unchanged.
 */
package com.vanniktech.feature.locationhistory

import android.content.Context
import com.vanniktech.ui.Action

/**
 * Not a data class, so instances compare by identity, not by timeZone.
 */
internal class ActionTimeZone(val timeZone: String) : Action {
  override fun displayString(context: Context): String {
    return timeZone
  }
}
