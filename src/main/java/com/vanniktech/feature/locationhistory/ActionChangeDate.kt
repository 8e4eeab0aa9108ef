/*
 * Wraps a check-in in an Action for editing its date.
 */
package com.vanniktech.feature.locationhistory

import android.content.Context
import com.vanniktech.ui.Action

internal data class ActionChangeDate(val checkIn: CheckIn) : Action {
  override fun icon() = R.drawable.ic_calendar

  /**
   * The label fills the two-slot format string with the localized edit word and the date word.
   */
  override fun displayString(context: Context) = context.getString(R.string.one_two_parentheses, context.getString(R.string.edit), context.getString(R.string.location_history_date))
}
