/*
 * Hosts the settings screen. onCreate sets up the toolbar with a close icon and adds
 * SettingsFragment, which loads R.xml.preferences and wires up individual preferences. Three
 * checkbox preferences trigger a database update when they change, and the countries preference
 * opens LocationHistoryCountriesActivity. Results for the import preference arrive through
 * onActivityResult, and the disposable it returns is kept in compositeDisposable until onDestroy
 * clears it.
 */
package com.vanniktech.locationhistory

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceFragmentCompat
import com.vanniktech.feature.languages.LanguagesPreference
import com.vanniktech.feature.languages.VanniktechCheckboxPreference
import com.vanniktech.feature.languages.localized
import com.vanniktech.feature.locationhistory.locationHistoryDependencies
import com.vanniktech.feature.locationhistory.preferences.LocationHistoryCountriesPreference
import com.vanniktech.feature.locationhistory.preferences.LocationHistoryImportPreference
import com.vanniktech.feature.preferences.addSettingsFragmentLazily
import com.vanniktech.rx.plusAssign
import com.vanniktech.ui.ARG_UI_ANIMATION_TYPE
import com.vanniktech.ui.finishTransition
import com.vanniktech.ui.setText
import com.vanniktech.ui.supportActionBarIcClose
import io.reactivex.disposables.CompositeDisposable

class LocationHistorySettingsActivity : AppCompatActivity() {

  /**
   * Collects the work started from import results and lives as long as the activity, so clearing
   * it in onDestroy disposes that work along with the screen.
   */
  private val compositeDisposable = CompositeDisposable()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_preferences)
    setSupportActionBar(findViewById(R.id.preferencesActivityToolbar))
    supportActionBar?.setText(R.string.preferences_title)
    // Shows a close icon instead of a back arrow, but the home item still only finishes the
    // activity.
    supportActionBar?.setHomeAsUpIndicator(supportActionBarIcClose())
    supportActionBar?.setHomeActionContentDescription(R.string.close)
    addSettingsFragmentLazily(SettingsFragment(), R.id.preferencesActivityFrameLayout)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      finish()
      return true
    }

    return super.onOptionsItemSelected(item)
  }

  override fun finish() {
    super.finish()
    finishTransition()
  }

  override fun onDestroy() {
    super.onDestroy()
    compositeDisposable.clear()
  }

  // Applies the localized configuration to this activity.
  override fun attachBaseContext(newBase: Context) {
    super.attachBaseContext(newBase)
    applyOverrideConfiguration(Configuration())
  }

  override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
    super.applyOverrideConfiguration(overrideConfiguration.localized(this))
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Import handling is delegated to LocationHistoryImportPreference. The disposable it returns
    // is added here so it is cleared in onDestroy.
    compositeDisposable += LocationHistoryImportPreference.onActivityResult(this, requestCode, resultCode, data)
  }

  class SettingsFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(bundle: Bundle?, rootKey: String?) {
      // Must run first, because each findPreference below looks up a key from this resource, and
      // the !! throws if a key is missing.
      addPreferencesFromResource(R.xml.preferences)

      findPreference<LanguagesPreference>("preferenceLanguages")!!.setLanguages(BuildConfig.LANGUAGES)

      // Each of these three listeners returns true, which lets the new value be saved. Each one
      // also triggers a database update on every change, whatever the new value is.
      findPreference<VanniktechCheckboxPreference>("rainbowColoring")!!.setOnPreferenceChangeListener { _, _ ->
        requireActivity().locationHistoryDependencies.triggerDatabaseUpdate()
        true
      }
      findPreference<VanniktechCheckboxPreference>("rainbowColoringReverse")!!.setOnPreferenceChangeListener { _, _ ->
        requireActivity().locationHistoryDependencies.triggerDatabaseUpdate()
        true
      }
      findPreference<VanniktechCheckboxPreference>("autoSizePin")!!.setOnPreferenceChangeListener { _, _ ->
        requireActivity().locationHistoryDependencies.triggerDatabaseUpdate()
        true
      }
      // Returns true so the click counts as handled after the countries screen is opened.
      findPreference<LocationHistoryCountriesPreference>("CookieJarDelete")!!.setOnPreferenceClickListener {
        val activity = requireActivity()
        activity.startActivity(Intent(activity, LocationHistoryCountriesActivity::class.java)
            .putExtra(ARG_UI_ANIMATION_TYPE, 0)
            .putExtra("arg-overlay-style", -1)
        )
        // Called on the activity right after startActivity so these slide animations replace the
        // default transition.
        activity.overridePendingTransition(com.vanniktech.feature.R.anim.slide_from_right, com.vanniktech.feature.R.anim.slide_to_left)
        true
      }
    }
  }
}
