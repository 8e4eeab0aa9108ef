/*
 * Gives five layout types a common lifetime for Rx subscriptions: FrameLayout, LinearLayout,
 * ConstraintLayout, NestedScrollView and RecyclerView each get an open subclass whose protected
 * CompositeDisposable subclasses add to, cleared in onDetachedFromWindow before super runs. The
 * five classes repeat the same code and share no state, and each instance owns its own container.
 */
package com.vanniktech.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.disposables.CompositeDisposable

/**
 * Base views whose compositeDisposable is cleared when the view leaves the window, so subscriptions
 * made while attached end with it.
 */
open class VanniktechFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
  protected val compositeDisposable = CompositeDisposable()

  override fun onDetachedFromWindow() {
    // clear rather than dispose: every added subscription is disposed, yet the container stays
    // usable, so a view attached again can add new subscriptions instead of having them disposed
    // on arrival.
    compositeDisposable.clear()
    super.onDetachedFromWindow()
  }
}

open class VanniktechLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
  protected val compositeDisposable = CompositeDisposable()

  /**
   * A subclass overriding this must call super, or its subscriptions outlive the window.
   */
  override fun onDetachedFromWindow() {
    compositeDisposable.clear()
    super.onDetachedFromWindow()
  }
}

open class VanniktechConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
  protected val compositeDisposable = CompositeDisposable()

  override fun onDetachedFromWindow() {
    compositeDisposable.clear()
    super.onDetachedFromWindow()
  }
}

open class VanniktechNestedScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : NestedScrollView(context, attrs) {
  protected val compositeDisposable = CompositeDisposable()

  override fun onDetachedFromWindow() {
    compositeDisposable.clear()
    super.onDetachedFromWindow()
  }
}

open class VanniktechRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
  protected val compositeDisposable = CompositeDisposable()

  override fun onDetachedFromWindow() {
    compositeDisposable.clear()
    super.onDetachedFromWindow()
  }
}
