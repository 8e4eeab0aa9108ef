/*
 * Maps shortcut names to a label and an icon. of compares a string with constant names, ignoring
 * case, so "check_in" yields CHECK_IN, while null or unknown input yields null.
 */
package com.vanniktech.locationhistory

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

enum class LocationHistoryShortCut(
  @StringRes val label: Int,
  @DrawableRes val icon: Int
) {
  CHECK_IN(R.string.location_history_action_check_in, R.drawable.ic_shortcut_check_in);

  companion object {
    fun of(value: String?): LocationHistoryShortCut? {
      for (shortCut in values()) {
        if (shortCut.name.equals(value, true)) {
          return shortCut
        }
      }

      return null
    }
  }
}
