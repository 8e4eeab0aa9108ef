/*
 * Lets the user pick a toolbar color from a vertical drop-down, with the application object acting
 * as ToolbarColorPreferenceDelegate that supplies the current color and applies a new one. Picking
 * hands the activity and color to the delegate and binds the returned subscription to disposables;
 * the summary is only set at construction.
 */
package com.vanniktech.feature.preferences

import android.content.Context
import android.util.AttributeSet
import com.vanniktech.feature.R

import lifecycle.bind
import theme.ToolbarColor
import com.vanniktech.ui.Action
import common.LayoutManagerType
import com.vanniktech.ui.asActivity as requireActivity
import ui.toolbarColorSummary

class ToolbarColorPreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : VanniktechDropDownPreference(context, attrs) {

  init {
    key = "ToolbarColorPreference"
    isPersistent = false
    title = context.getString(R.string.vanniktech_toolbar_color)

    // The application context must implement ToolbarColorPreferenceDelegate, or this cast throws
    // ClassCastException.
    val toolbarColor: ToolbarColor = (this.context.applicationContext as ToolbarColorPreferenceDelegate).toolbarColor
    summary = toolbarColor.toolbarColorSummary(this.context)
  }

  override fun createItems() = (context.applicationContext as ToolbarColorPreferenceDelegate).toolbarColor.let { selected ->
    ToolbarColor.entries.mapTo(ArrayList()) { c -> ToolbarColorAction(c, c == selected) }
  }

  override fun getOrientation() = LayoutManagerType.VERTICAL

  override fun onActionClicked(item: Action) {
    check(item is ToolbarColorAction) { "Should never happen." }
    val subscription = (context.applicationContext as ToolbarColorPreferenceDelegate).selectToolbarColor(context.requireActivity(), item.toolbarColor)
    bind(disposables, subscription)
  }
}
