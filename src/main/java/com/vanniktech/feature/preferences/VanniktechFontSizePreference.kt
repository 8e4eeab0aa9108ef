/*
 * Drop-down for font size whose current value comes from the application object as
 * FontSizePreferenceProvider. It persists the chosen size's value string through the base
 * preference storage and refreshes the summary.
 */
package com.vanniktech.feature.preferences

import android.content.Context
import android.util.AttributeSet

import fonts.fontSizeSummary
import ui.Action
import ui.LayoutManagerType

class VanniktechFontSizePreference(context: Context, attrs: AttributeSet?) : VanniktechDropDownPreference(context, attrs) {

  init {
    val fontSize = (this.context.applicationContext as FontSizePreferenceProvider).fontSize
    summary = fontSize.fontSizeSummary(this.context)
  }

  /**
   * Selection is marked from the provider's fontSize, not from the string persisted below.
   */
  override val items get() = (context.applicationContext as FontSizePreferenceProvider).fontSize.let { selected ->
    FontSize.entries.map { f -> FontSizeAction(f, f == selected) }
  }
  override val orientation get() = LayoutManagerType.VERTICAL

  override fun selectConcreteItem(item: Action) {
    check(item is FontSizeAction) { "Should never happen." }
    val fontSize = item.fontSize
    persistString(fontSize.value)
    summary = fontSize.fontSizeSummary(context)
  }
}
