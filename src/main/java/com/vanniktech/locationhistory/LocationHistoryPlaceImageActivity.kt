/*
 * Shows one place image full screen. It receives only an id extra and loads the image through
 * placeImageQueries, not the image itself. A missing id, or an id with no matching row, closes the
 * activity before any view is built. Otherwise the inflated root goes to setFullScreen and the
 * image goes to placeImageView. Closing runs finishTransition, and the base context is localized
 * in the same way as the other activities.
 */
package com.vanniktech.locationhistory

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.vanniktech.feature.languages.localized
import com.vanniktech.feature.locationhistory.locationHistoryDependencies
import com.vanniktech.locationhistory.databinding.ActivityLocationHistoryPlaceImageBinding
import com.vanniktech.ui.finishTransition
import com.vanniktech.ui.setFullScreen

class LocationHistoryPlaceImageActivity : AppCompatActivity() {

  companion object {
    const val ARG_PLACE_IMAGE_ID = "arg-place-image-id"
  }

  private lateinit var binding: ActivityLocationHistoryPlaceImageBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val placeImageId = intent.getStringExtra(ARG_PLACE_IMAGE_ID)
    // executeAsOneOrNull yields null when no row matches, and that case is handled like a missing
    // extra.
    val placeImage = placeImageId?.let { locationHistoryDependencies.queryWrapper.placeImageQueries.byId(it).executeAsOneOrNull() }

    if (placeImage == null) {
      finish()
      return
    }

    binding = ActivityLocationHistoryPlaceImageBinding.inflate(layoutInflater)

    setFullScreen(this, binding.root)

    binding.placeImageView.setUp(placeImage)
  }

  override fun finish() {
    super.finish()
    finishTransition()
  }

  // Applies the localized configuration to this activity.
  override fun attachBaseContext(newBase: Context) {
    super.attachBaseContext(newBase)
    applyOverrideConfiguration(Configuration())
  }

  override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
    super.applyOverrideConfiguration(overrideConfiguration.localized(this))
  }
}
