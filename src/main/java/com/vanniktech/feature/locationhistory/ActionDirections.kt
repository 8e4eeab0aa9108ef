/*
 * Action for asking for directions, with a fixed icon and localized label.
 */
package com.vanniktech.feature.locationhistory

import android.content.Context
import com.vanniktech.ui.Action

/**
 * The payload is typed Any, so equality follows whatever object is passed.
 */
internal data class ActionDirections(val data: Any) : Action {
  override fun displayString(context: Context): String = context.getString(R.string.location_history_action_directions)

  override fun icon() = R.drawable.location_history_ic_directions
}
