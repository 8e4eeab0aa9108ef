/*
 * Base activity that hands each lifecycle callback on to the map view that a subclass builds in
 * mapOnCreate. onCreate is final, so the order super, then mapOnCreate, then the view's onCreate
 * can't be changed. The other overrides call super first and must be called by subclasses. After
 * onDestroy the view reference is cleared, so later forwards do nothing.
 */
package com.vanniktech.feature.gps.map

import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import com.vanniktech.feature.gps.VanniktechMapView

@Suppress("unused")
abstract class MapActivity : AppCompatActivity() {
  private var view: VanniktechMapView? = null

  /**
   * Runs once per onCreate, before the view's own onCreate, so it only has to build and return the
   * view.
   */
  abstract fun mapOnCreate(savedInstanceState: Bundle?): VanniktechMapView

  final override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    view = mapOnCreate(savedInstanceState)
    view?.onCreate(savedInstanceState)
  }

  @CallSuper
  override fun onStart() {
    super.onStart()
    view?.onStart()
  }

  @CallSuper
  override fun onStop() {
    super.onStop()
    view?.onStop()
  }

  @CallSuper
  override fun onResume() {
    super.onResume()
    view?.onResume()
  }

  @CallSuper
  override fun onPause() {
    super.onPause()
    view?.onPause()
  }

  @CallSuper
  override fun onDestroy() {
    super.onDestroy()
    view?.onDestroy()
    view = null
  }

  @CallSuper
  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    view?.onSaveInstanceState(outState)
  }

  @CallSuper
  override fun onLowMemory() {
    super.onLowMemory()
    view?.onLowMemory()
  }
}
