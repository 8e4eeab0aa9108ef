package com.vanniktech.ui

import android.content.Context
import androidx.annotation.DrawableRes

/**
 * One entry of an action sheet: a label and an optional icon.
 */
interface Action {
  /**
   * Null means the action is shown without an icon.
   */
  @DrawableRes fun icon(): Int? = null

  fun displayString(context: Context): String
}

/**
 * Receives the action the user picked from an action sheet.
 */
interface ActionDelegate {
  fun onActionClicked(action: Action)
}
