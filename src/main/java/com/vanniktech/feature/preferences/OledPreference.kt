/*
 * Binds a checkbox to the OLED flag in the feature component's preferences: the check state is
 * read once at construction and every toggle is written straight back through updateOled.
 */
package com.vanniktech.feature.preferences

import android.content.Context
import android.util.AttributeSet

import com.vanniktech.feature.FeatureComponent
import com.vanniktech.feature.PreferencesOled

class OledPreference(context: Context, attrs: AttributeSet?) : VanniktechCheckboxPreference(context, attrs) {

  init {
    key = "preferenceIsOled"
    isPersistent = false
    label = context.getString(R.string.vanniktech_settings_oled)

    isSelected = (FeatureComponent.from(context).preferences as PreferencesOled).isOled
    onSelectedChanged = { isChecked -> (FeatureComponent.from(context).preferences as PreferencesOled).updateOled(isChecked) }
  }
}
