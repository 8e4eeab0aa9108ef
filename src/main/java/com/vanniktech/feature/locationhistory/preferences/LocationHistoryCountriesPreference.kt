/*
 * Shows as its title how many countries have visited places compared with all known countries, and
 * persists nothing. The title is rebuilt on every emission of the database's country observation,
 * whose subscription stays in compositeDisposable until the preference is detached.
 */
package com.vanniktech.feature.locationhistory.preferences

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference
import com.vanniktech.feature.database.plusAssign
import com.vanniktech.feature.i18n.Country
import com.vanniktech.feature.locationhistory.R
import com.vanniktech.feature.locationhistory.locationHistoryDependencies
import io.reactivex.disposables.CompositeDisposable

internal class LocationHistoryCountriesPreference(context: Context, attrs: AttributeSet? = null) : Preference(context, attrs) {
  private val compositeDisposable = CompositeDisposable()

  init {
    key = KEY
    isPersistent = false

    // UNKNOWN is excluded so the denominator counts only real countries.
    val countries = Country.values().filter { it != Country.UNKNOWN }

    compositeDisposable += context.locationHistoryDependencies.database.observeCountries {
      // Title reads like "12/249 countries": visited count (without places of no country) over
      // all known countries.
      title = context.getString(R.string.one_two_slash, it.count { code -> code.isNotEmpty() }.toString(), context.getString(R.string.one_two, countries.size.toString(), context.getString(R.string.location_history_countries)))
    }
  }

  override fun onDetached() {
    super.onDetached()

    // Disposes the country observation so the title stops updating after detach.
    compositeDisposable.clear()
  }

  companion object {
    const val KEY = "CookieJarDelete"
  }
}
