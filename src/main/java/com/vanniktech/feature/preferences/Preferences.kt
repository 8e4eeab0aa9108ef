package com.vanniktech.feature.preferences

import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Puts the fragment into the container unless the container already holds one (as after a
 * recreation, when the fragment manager has restored it).
 */
fun AppCompatActivity.addSettingsFragmentLazily(fragment: Fragment, @IdRes containerId: Int) {
  if (supportFragmentManager.findFragmentById(containerId) == null) {
    // commitNow finishes before returning, so the fragment is in place once this call ends.
    supportFragmentManager.beginTransaction()
      .replace(containerId, fragment)
      .commitNow()
  }
}
