/*
 * A settings category titled location history. Once it is attached to a preference hierarchy, it
 * adds the countries, import, export and delete preferences in that order. It hands its own
 * attributes to each of them, so they are built with the same XML attributes.
 */
package com.vanniktech.feature.locationhistory.preferences

import android.content.Context
import android.util.AttributeSet
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceManager
import com.vanniktech.feature.locationhistory.R

class LocationHistoryPreferenceCategory @JvmOverloads constructor(
	context: Context,
	private val attrs: AttributeSet? = null
) : PreferenceCategory(context, attrs) {
	init {
		setTitle(R.string.location_history)
	}

	override fun onAttachedToHierarchy(preferenceManager: PreferenceManager) {
		super.onAttachedToHierarchy(preferenceManager)

		addPreference(LocationHistoryCountriesPreference(context, attrs))
		addPreference(LocationHistoryImportPreference(context, attrs))
		addPreference(LocationHistoryExportPreference(context, attrs))
		addPreference(LocationHistoryDeletePreference(context, attrs))
	}
}
