/*
 * Starts a location history import on click and handles the matching activity result, without
 * persisting anything.
 */
package com.vanniktech.feature.locationhistory.preferences

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import androidx.preference.Preference
import com.vanniktech.feature.locationhistory.R
import com.vanniktech.ui.asActivity
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.disposables.Disposable

internal class LocationHistoryImportPreference(context: Context, attrs: AttributeSet? = null) : Preference(context, attrs) {
  init {
    key = KEY
    isPersistent = false
    title = context.getString(R.string.location_history_import)

    onPreferenceClickListener = Preference.OnPreferenceClickListener { _ ->
      LocationHistoryImporter().import(context.asActivity())
      true
    }
  }

  companion object {
    const val KEY = "locationHistoryImport"
    /**
     * A fresh importer handles the result, so only the passed request code, result code and intent
     * link it to the importer started by the click. The caller must keep or dispose the returned
     * Disposable.
     */
    @CheckReturnValue
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?): Disposable = LocationHistoryImporter().importActivityResult(activity, requestCode, resultCode, data)
  }
}
