package com.vanniktech.feature.languages

import android.content.Context
import android.util.AttributeSet
import androidx.preference.ListPreference

/**
 * A choice from a list of entries (entries are shown, entryValues stored as strings under the key).
 */
open class VanniktechDropDownPreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ListPreference(context, attrs)
