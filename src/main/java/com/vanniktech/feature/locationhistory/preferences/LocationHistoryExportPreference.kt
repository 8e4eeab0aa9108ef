/*
 * Starts a location history export when clicked and persists nothing. Each click creates a new
 * LocationHistoryExporter and keeps its disposable in compositeDisposable, which is cleared on
 * detach so the export's result handlers no longer run.
 */
package com.vanniktech.feature.locationhistory.preferences

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference
import com.vanniktech.feature.locationhistory.R
import com.vanniktech.rx.plusAssign
import com.vanniktech.ui.asActivity
import io.reactivex.disposables.CompositeDisposable

internal class LocationHistoryExportPreference(context: Context, attrs: AttributeSet? = null) : Preference(context, attrs) {

  private val compositeDisposable = CompositeDisposable()

  init {
    key = KEY
    isPersistent = false
    title = context.getString(R.string.location_history_export)

    onPreferenceClickListener = Preference.OnPreferenceClickListener { _ ->
      val activity = context.asActivity()

      // Repeated clicks add one disposable each, and all are disposed together.
      compositeDisposable += LocationHistoryExporter().export(activity)

      true
    }
  }

  override fun onDetached() {
    super.onDetached()

    compositeDisposable.clear()
  }

  internal companion object {
    const val KEY = "locationHistoryExport"
  }
}
