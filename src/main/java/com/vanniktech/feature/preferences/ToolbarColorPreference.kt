package com.vanniktech.feature.preferences

import android.content.Context
import android.util.AttributeSet

import lifecycle.bind
import theme.ToolbarColor
import ui.Action
import ui.LayoutManagerType
import ui.requireActivity
import ui.toolbarColorSummary

class ToolbarColorPreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : VanniktechDropDownPreference(context, attrs) {

  init {
    key = "ToolbarColorPreference"
    isPersistent = false
    label = context.getString(R.string.vanniktech_toolbar_color)

    // The application object must implement ToolbarColorPreferenceDelegate, or this cast throws.
    val toolbarColor: ToolbarColor = (this.context.applicationContext as ToolbarColorPreferenceDelegate).toolbarColor
    summary = toolbarColor.toolbarColorSummary(this.context)
  }

  override val items get() = (context.applicationContext as ToolbarColorPreferenceDelegate).toolbarColor.let { selected ->
    ToolbarColor.entries.map { c -> ToolbarColorAction(c, c == selected) }
  }

  override val orientation get() = LayoutManagerType.VERTICAL

  override fun selectConcreteItem(item: Action) {
    check(item is ToolbarColorAction) { "Should never happen." }
    // The change goes to the application together with the host activity. The summary is not
    // refreshed here.
    val subscription = (context.applicationContext as ToolbarColorPreferenceDelegate).selectToolbarColor(context.requireActivity(), item.toolbarColor)
    // The subscription is kept with this preference's other subscriptions.
    bind(subscriptions, subscription)
  }
}
