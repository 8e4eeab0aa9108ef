package com.vanniktech.feature.preferences

import android.app.Activity
import android.content.Context
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import theme.ToolbarColor

/**
 * Implemented by the Application: the toolbar colour stored under ToolbarColorPreference's key, and
 * the change of it, after which the screen is recreated in the new colour.
 */
interface ToolbarColorPreferenceDelegate {
  /**
   * Casts itself to Context, so an implementer that is no Context must override this.
   */
  val toolbarColor: ToolbarColor
    get() = ToolbarColor.stored(this as Context)

  /**
   * No scheduler is given, so storing and recreating both run on the calling thread before this
   * returns.
   */
  fun selectToolbarColor(activity: Activity, toolbarColor: ToolbarColor): Disposable = Completable
    .fromAction { ToolbarColor.store(activity, toolbarColor) }
    .subscribe { activity.recreate() }
}
