/*
 * Wraps a check-in in an Action for editing its description.
 */
package com.vanniktech.feature.locationhistory

import android.content.Context
import com.vanniktech.ui.Action

internal data class ActionChangeDescription(val checkIn: CheckIn) : Action {
  override fun icon() = R.drawable.ic_description

  override fun displayString(context: Context): String {
    // The label fills the two-slot format string with the localized edit word, then the
    // description word.
    return context.getString(R.string.one_two_parentheses, context.getString(R.string.edit), context.getString(R.string.location_history_description))
  }
}
