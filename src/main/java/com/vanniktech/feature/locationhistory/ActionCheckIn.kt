/*
 * Wraps a place in an Action for checking in there, with its own icon and label.
 */
package com.vanniktech.feature.locationhistory

import android.content.Context
import com.vanniktech.ui.Action

/**
 * As a data class, actions for equal places compare equal.
 */
internal data class ActionCheckIn(val place: Place) : Action {
  override fun icon() = R.drawable.ic_check_in

  override fun displayString(context: Context) = context.getString(R.string.location_history_action_check_in)
}
