/*
 * Shows one place, received as a parcelable PlaceInfo extra, by handing it to the binding's
 * placeView with this activity as its PlaceDelegate. The view calls back through setTitle and
 * onPlacePictureClicked, and the second of these opens LocationHistoryPlaceImageActivity with only
 * the image id. Activity results are forwarded to the same view. Every close, including the early
 * one for a missing extra, runs finishTransition.
 */
package com.vanniktech.locationhistory

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.vanniktech.feature.languages.localized
import com.vanniktech.feature.locationhistory.PlaceDelegate
import com.vanniktech.feature.locationhistory.PlaceImage
import com.vanniktech.feature.locationhistory.PlaceInfo
import com.vanniktech.locationhistory.databinding.ActivityLocationHistoryPlaceBinding
import com.vanniktech.ui.ARG_UI_ANIMATION_TYPE
import com.vanniktech.ui.finishTransition
import com.vanniktech.ui.homeAsUpContentDescription
import com.vanniktech.ui.homeAsUpIndicator
import com.vanniktech.ui.setText

class LocationHistoryPlaceActivity : AppCompatActivity(), PlaceDelegate {

  companion object {
    const val ARG_PLACE_INFO = "arg-place-info"
  }

  private lateinit var binding: ActivityLocationHistoryPlaceBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Inflated before the extra check, so binding is initialized before any early return below.
    binding = ActivityLocationHistoryPlaceBinding.inflate(layoutInflater)

    val placeInfo = intent?.getParcelableExtra<PlaceInfo>(ARG_PLACE_INFO)

    // Without a PlaceInfo there is nothing to show, so the activity closes before a content view
    // or toolbar is set.
    if (placeInfo == null) {
      finish()
      return
    }

    setContentView(binding.root)

    setSupportActionBar(binding.toolbar)

    binding.placeView.setUp(this, placeInfo)
  }

  /**
   * Besides the title, each call also sets the up indicator and its content description again.
   */
  override fun setTitle(title: String) {
    supportActionBar?.setText(title)
    supportActionBar?.setHomeAsUpIndicator(homeAsUpIndicator(this))
    supportActionBar?.setHomeActionContentDescription(homeAsUpContentDescription(this))
  }

  /**
   * Only the image id is sent. The started activity loads the image by that id and closes itself
   * if no row matches.
   */
  override fun onPlacePictureClicked(placeImage: PlaceImage) {
    // Animation type and overlay style extras are read by the started activity.
    val intent = Intent(this, LocationHistoryPlaceImageActivity::class.java)
        .putExtra(ARG_UI_ANIMATION_TYPE, 1)
        .putExtra("arg-overlay-style", -1)
        .putExtra(LocationHistoryPlaceImageActivity.ARG_PLACE_IMAGE_ID, placeImage.id)
    startActivity(intent, null)
    // Called right after startActivity so these animations replace the default opening transition.
    overridePendingTransition(com.vanniktech.feature.R.anim.slide_to_top, com.vanniktech.feature.R.anim.stay)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      finish()
      return true
    }

    return super.onOptionsItemSelected(item)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    binding.placeView.onActivityResult(requestCode, resultCode, data)
  }

  /**
   * Every close path passes through here, so finishTransition always runs after super.finish.
   */
  override fun finish() {
    super.finish()
    finishTransition()
  }

  // Applies the localized configuration to this activity.
  override fun attachBaseContext(newBase: Context) {
    super.attachBaseContext(newBase)
    // An empty Configuration is passed so that it goes through the applyOverrideConfiguration
    // override below and is localized there.
    applyOverrideConfiguration(Configuration())
  }

  override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
    super.applyOverrideConfiguration(overrideConfiguration.localized(this))
  }
}
