package com.vanniktech.ui.configuration

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A setting of a form: its title above its value; a tap changes it.
 */
class AnyConfigurationVerticalView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
  private val title = TextView(context)
  private val value = TextView(context)

  init {
    orientation = VERTICAL
    // Added first, so the title sits above the value.
    addView(title)
    addView(value)
  }

  /**
   * The whole row is clickable, and each bind replaces the previous listener.
   */
  fun bind(title: String, value: String, onClick: View.OnClickListener) {
    this.title.text = title
    this.value.text = value
    setOnClickListener(onClick)
  }
}
