package com.vanniktech.feature.languages

import android.content.Context
import android.util.AttributeSet
import androidx.preference.CheckBoxPreference

/**
 * A checkbox entry of the settings screen, stored under its key in the default shared preferences.
 */
open class VanniktechCheckboxPreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : CheckBoxPreference(context, attrs)
