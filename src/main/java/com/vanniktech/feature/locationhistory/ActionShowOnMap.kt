/*
 * Action for showing something on the map, with a fixed icon and label.
 */
package com.vanniktech.feature.locationhistory

import android.content.Context
import com.vanniktech.ui.Action

/**
 * The payload is typed Any, and equality follows that object.
 */
internal data class ActionShowOnMap(val data: Any) : Action {
  override fun displayString(context: Context): String = context.getString(R.string.location_history_action_show_on_map)

  override fun icon() = R.drawable.ic_map
}
