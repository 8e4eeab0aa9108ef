package com.vanniktech.feature.preferences

import android.content.Context
import com.vanniktech.feature.R
import com.vanniktech.ui.Action
import theme.ToolbarColor
import ui.toolbarColorSummary

/** One toolbar colour offered by ToolbarColorPreference; the selected one is marked. */
class ToolbarColorAction(val toolbarColor: ToolbarColor, private val isSelected: Boolean) : Action {
  /**
   * Null means no icon; only the selected colour shows prefs_ic_selected.
   */
  override fun icon(): Int? = if (isSelected) R.drawable.prefs_ic_selected else null

  override fun displayString(context: Context) = toolbarColor.toolbarColorSummary(context)
}
