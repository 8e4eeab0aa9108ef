/*
 * Checks NightModeBehaviorPreference end to end: its title and summary before any choice, the
 * bottom sheet of three options, and what picking the third option does. That pick stores DARK
 * under preferenceNightMode2, updates the summary and sets AppCompat's default night mode. The
 * @After hook restores the process-wide night mode to following the system, so later tests start
 * from that mode.
 */
package com.vanniktech.feature.preferences

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NightModeBehaviorPreferenceTest {
  @After fun resetNightMode() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

  @Test fun thePickedBehaviourIsStoredShownAndAppliedAppWide() {
    val activity = Robolectric.buildActivity(ColorPreferencePickerActivity::class.java).setup().get()
    val preference = NightModeBehaviorPreference(activity)
    assertEquals("Night mode", preference.title)
    assertEquals("Follow the system", preference.summary)

    // Activities that earlier tests in this JVM left behind would be recreated by the app-wide mode.
    AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }.let { (it.get(null) as MutableCollection<*>).clear() }
    preference.performClick()
    val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
    // Breadth-first walk: each step replaces the current level with the children of its ViewGroups
    // and stops on an empty level. The first RecyclerView found is the options list.
    val list = generateSequence(listOf(sheet.window!!.decorView)) { views -> views.flatMap { (it as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.ifEmpty { null } }
      .flatten().filterIsInstance<RecyclerView>().first()
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
    list.layout(0, 0, 1080, list.measuredHeight)
    assertEquals(3, list.adapter!!.itemCount)
    // Child 2 is the last of the three options, the one stored as DARK.
    list.getChildAt(2).performClick()
    shadowOf(Looper.getMainLooper()).idle()

    assertEquals("DARK", PreferenceManager.getDefaultSharedPreferences(activity).getString("preferenceNightMode2", null))
    assertEquals("Dark", preference.summary)
    assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
  }
}
