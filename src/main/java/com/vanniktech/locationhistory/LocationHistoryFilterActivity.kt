/*
 * Edits the rating and country filter. Rating chips 0 to 5 and a country list start from the
 * stored filter, and select and deselect buttons change them. Apply writes a new
 * LocationHistoryFilter. Country checks live in checkedCountries: the checkboxes update it
 * directly, and each list refresh is rebuilt from it. The country list comes from a database
 * observation that runs until onDestroy disposes it.
 */
package com.vanniktech.locationhistory

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import android.widget.CheckBox
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import com.vanniktech.feature.database.DatabaseDisposable
import com.vanniktech.feature.i18n.Country
import com.vanniktech.feature.languages.displayName
import com.vanniktech.feature.languages.drawableRes
import com.vanniktech.feature.languages.localized
import com.vanniktech.feature.locationhistory.filter.LocationHistoryFilter
import com.vanniktech.feature.locationhistory.locationHistoryDependencies
import com.vanniktech.locationhistory.databinding.ActivityLocationHistoryFilterBinding
import com.vanniktech.ui.diffUtilString

/**
 * Picks the ratings and countries the map, list and ranking show. Apply stores the filter in the
 * preferences and answers RESULT_OK, upon which the main screen re-reads it.
 */
class LocationHistoryFilterActivity : AppCompatActivity() {
  private lateinit var binding: ActivityLocationHistoryFilterBinding
  private var countriesDisposable: DatabaseDisposable? = null

  /** All countries that have check-ins, in the order the database gives them. */
  private var countries: List<String> = emptyList()
  /** Countries checked right now, seeded from the stored filter once the countries are known. */
  private val checkedCountries = linkedSetOf<String>()

  private val countryAdapter: AsyncListDifferDelegationAdapter<FilterCountry> by lazy(LazyThreadSafetyMode.NONE) {
    AsyncListDifferDelegationAdapter(diffUtilString<FilterCountry> { it.code + it.checked }, countryDelegate)
  }

  private val countryDelegate = adapterDelegate<FilterCountry, FilterCountry>(R.layout.location_history_adapter_item_filter_country) {
    val imageView = itemView.findViewById<ImageView>(R.id.imageView)
    val checkBox = itemView.findViewById<CheckBox>(R.id.checkBox)

    bind {
      val country = Country.fromCode(item.code)
      imageView.setImageResource(country.drawableRes())
      checkBox.text = displayName(country, item.code)
      // The old listener is removed before setting isChecked. Otherwise a recycled row would fire
      // the previous item's listener and change checkedCountries for the wrong code.
      checkBox.setOnCheckedChangeListener(null)
      checkBox.isChecked = item.checked
      // A tap only updates the set and does not refresh the list, since the checkbox already shows
      // the new state.
      checkBox.setOnCheckedChangeListener { _, isChecked ->
        if (isChecked) checkedCountries += item.code else checkedCountries -= item.code
      }
    }
  }

  private val ratingChips get() = listOf(binding.rating0, binding.rating1, binding.rating2, binding.rating3, binding.rating4, binding.rating5)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityLocationHistoryFilterBinding.inflate(layoutInflater)
    setContentView(binding.root)
    setSupportActionBar(binding.toolbar)
    setTitle(R.string.location_history_filter)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    val filter = locationHistoryDependencies.preferences.filter

    // A null set means no filter, so every chip and every country starts checked.
    ratingChips.forEachIndexed { rating, chip ->
      chip.isCheckable = true
      // The chip index is the rating value, e.g. the third chip stands for rating 2.
      chip.isChecked = filter.ratings?.contains(rating) ?: true
    }
    binding.ratingsSelectAll.setOnClickListener { ratingChips.forEach { it.isChecked = true } }
    binding.ratingsDeselectAll.setOnClickListener { ratingChips.forEach { it.isChecked = false } }

    binding.countriesRecyclerView.adapter = countryAdapter
    binding.countriesSelectAll.setOnClickListener {
      checkedCountries.addAll(countries)
      showCountries()
    }
    binding.countriesDeselectAll.setOnClickListener {
      checkedCountries.clear()
      showCountries()
    }

    // observeCountries can call back again as check-ins change. Seeding only on the first call
    // keeps later user unchecks from being undone, while countries and the list still refresh on
    // every call.
    var seeded = false
    countriesDisposable = locationHistoryDependencies.database.observeCountries { codes ->
      countries = codes
      if (!seeded) {
        seeded = true
        // For example, a stored filter of {DE} with codes [DE, FR] checks only DE, while a stored
        // null checks both.
        checkedCountries.addAll(codes.filter { filter.countries?.contains(it) ?: true })
      }
      showCountries()
    }

    binding.apply.setOnClickListener {
      // Ratings are the indices of the checked chips, e.g. chips 4 and 5 checked give {4, 5}. All
      // six checked give a full set, which is stored as null.
      val ratings = ratingChips.indices.filter { ratingChips[it].isChecked }.toSet()
      // Everything checked is the same as no filter, so newly visited countries are not hidden later.
      locationHistoryDependencies.preferences.filter = LocationHistoryFilter(
        ratings = ratings.takeIf { it.size != ratingChips.size },
        countries = countries.filter { it in checkedCountries }.toSet().takeIf { it.size != countries.size },
      )
      // The main screen acts only on RESULT_OK. Leaving by up or back sets no result, so the
      // stored filter and the shown history stay as they were.
      setResult(Activity.RESULT_OK)
      finish()
    }
  }

  private fun showCountries() {
    // Only codes the database reports are listed. Checked codes that disappear stay in the set,
    // but Apply drops them because it filters countries, not the set.
    countryAdapter.items = countries.map { FilterCountry(it, it in checkedCountries) }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
    android.R.id.home -> {
      finish()
      true
    }
    else -> super.onOptionsItemSelected(item)
  }

  override fun onDestroy() {
    super.onDestroy()
    // Ends the database observation so its callback no longer updates this screen's list.
    countriesDisposable?.dispose()
  }

  override fun attachBaseContext(newBase: Context) {
    super.attachBaseContext(newBase)
    applyOverrideConfiguration(Configuration())
  }

  override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
    super.applyOverrideConfiguration(overrideConfiguration.localized(this))
  }

  private data class FilterCountry(val code: String, val checked: Boolean)
}
