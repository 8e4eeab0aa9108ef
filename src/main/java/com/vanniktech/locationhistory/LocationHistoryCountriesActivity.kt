/*
 * Thin screen around the countries view. It inflates the layout, sets the toolbar with an up arrow
 * and finishes when up is pressed. It localizes its configuration the same way as the other
 * screens, passing an empty Configuration from attachBaseContext into the localizing override.
 */
package com.vanniktech.locationhistory

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.vanniktech.feature.languages.localized
import com.vanniktech.locationhistory.databinding.ActivityLocationHistoryCountriesBinding

/**
 * Lists the visited countries with their check-in counts, then the unvisited ones; the view
 * observes the database by itself once attached.
 */
class LocationHistoryCountriesActivity : AppCompatActivity() {
  private lateinit var binding: ActivityLocationHistoryCountriesBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityLocationHistoryCountriesBinding.inflate(layoutInflater)
    setContentView(binding.root)
    setSupportActionBar(binding.toolbar)
    setTitle(R.string.location_history_countries)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
    // Up closes this screen instead of navigating to a declared parent, which returns to whichever
    // screen opened it.
    android.R.id.home -> {
      finish()
      true
    }
    else -> super.onOptionsItemSelected(item)
  }

  override fun attachBaseContext(newBase: Context) {
    super.attachBaseContext(newBase)
    applyOverrideConfiguration(Configuration())
  }

  override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
    super.applyOverrideConfiguration(overrideConfiguration.localized(this))
  }
}
