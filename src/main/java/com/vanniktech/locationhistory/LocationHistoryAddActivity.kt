/*
 * Hosts the add and edit screen for a check-in. It looks up the check-in by the id extra through
 * the shared query wrapper and hands the result, or null for a new one, to the view. The view's
 * canDelete then decides whether the delete entry appears. Each context the screen runs in is
 * localized through the applyOverrideConfiguration override.
 */
package com.vanniktech.locationhistory

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.vanniktech.feature.languages.localized
import com.vanniktech.feature.locationhistory.locationHistoryDependencies
import com.vanniktech.locationhistory.databinding.ActivityLocationHistoryAddBinding

/**
 * Adds a check-in typed by hand, or edits / deletes the one whose id comes in [ARG_CHECK_IN_ID].
 * The view stores the rows and closes this screen itself.
 */
class LocationHistoryAddActivity : AppCompatActivity() {
  private lateinit var binding: ActivityLocationHistoryAddBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityLocationHistoryAddBinding.inflate(layoutInflater)
    setContentView(binding.root)
    setSupportActionBar(binding.toolbar)

    // A missing extra and an id that matches no row both give null, so the screen falls back to
    // adding.
    val checkIn = intent.getStringExtra(ARG_CHECK_IN_ID)
      ?.let { locationHistoryDependencies.queryWrapper.checkInQueries.byId(it).executeAsOneOrNull() }

    setTitle(if (checkIn == null) R.string.location_history_add else R.string.edit)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    binding.addCheckInView.setUp(checkIn)
    // Rebuilds the menu so onCreateOptionsMenu reads canDelete after setUp has given the view its
    // check-in.
    invalidateOptionsMenu()
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.location_history_add, menu)
    menu.findItem(R.id.menu_location_history_add_delete).isVisible = binding.addCheckInView.canDelete
    return true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
    android.R.id.home -> {
      finish()
      true
    }
    R.id.menu_location_history_add_delete -> {
      binding.addCheckInView.onDeleteClicked()
      true
    }
    else -> super.onOptionsItemSelected(item)
  }

  override fun attachBaseContext(newBase: Context) {
    super.attachBaseContext(newBase)
    // Passes an empty configuration so the override below runs and swaps in the localized one.
    applyOverrideConfiguration(Configuration())
  }

  override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
    super.applyOverrideConfiguration(overrideConfiguration.localized(this))
  }

  companion object {
    const val ARG_CHECK_IN_ID = "arg-check-in-id"
  }
}
