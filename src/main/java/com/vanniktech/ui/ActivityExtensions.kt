package com.vanniktech.ui

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.ActionBar
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.vanniktech.feature.R

/**
 * The extra with which a screen is started to say how it came in: 0 slid in from the right, 1 slid
 * up from the bottom. finishTransition plays the matching way out.
 */
const val ARG_UI_ANIMATION_TYPE = "arg-ui-animation-type"

/**
 * Plays the exit transition matching the way the activity came in (ARG_UI_ANIMATION_TYPE); call it
 * right after finish().
 */
fun Activity.finishTransition() {
  // When the intent or the extra is missing, the value is -1 and the system default transition
  // plays.
  when (intent?.getIntExtra(ARG_UI_ANIMATION_TYPE, -1)) {
    0 -> overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right)
    1 -> overridePendingTransition(R.anim.stay, R.anim.slide_to_bottom)
  }
}

/**
 * Shows the view as the activity's whole content, drawn behind the hidden system bars.
 */
fun setFullScreen(activity: Activity, view: View) {
  // The content view must be set first, because the insets controller works on the view.
  activity.setContentView(view)
  // With false, the content extends behind the system bars.
  WindowCompat.setDecorFitsSystemWindows(activity.window, false)
  val controller = WindowInsetsControllerCompat(activity.window, view)
  // A swipe brings the bars back only briefly; they hide again on their own.
  controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
  controller.hide(WindowInsetsCompat.Type.systemBars())
}

fun homeAsUpIndicator(context: Context): Drawable = context.drawable(R.drawable.ic_arrow_back)

fun homeAsUpContentDescription(context: Context): String = context.getString(R.string.ui_navigate_up)

fun Activity.supportActionBarIcClose(): Drawable = drawable(R.drawable.ic_close)

fun ActionBar.setText(text: String) {
  title = text
}

/**
 * Resolves the string resource, unlike the String overload.
 */
fun ActionBar.setText(@StringRes text: Int) {
  setTitle(text)
}
