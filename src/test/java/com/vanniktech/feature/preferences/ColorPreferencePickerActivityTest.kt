/*
 * Drives ColorPreferencePickerActivity under Robolectric to check that choices land in the default
 * SharedPreferences. The first test opens the ColorDialog from the toolbar menu, clicks a colour
 * in its grid and expects it stored under ColorPreference.KEY. The second picks the surface option
 * of ToolbarColorPreference from its bottom sheet and checks that a new activity paints its
 * toolbar in that colour. Lists are measured and laid out by hand so their rows exist for
 * getChildAt. The main looper is idled after each click so posted work runs.
 */
package com.vanniktech.feature.preferences

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import colors.ColorScheme
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.vanniktech.feature.R
import com.vanniktech.ui.Toolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.vanniktech.locationhistory.clickUp
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ColorPreferencePickerActivityTest {
  /**
   * Default SharedPreferences of the application, the same store the activity and the preferences
   * write to.
   */
  private val preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

  /**
   * Exactly 1080 wide and at most 1920 tall, enough to bind every row of the short lists used
   * here.
   */
  private fun RecyclerView.laidOut() = apply {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
    layout(0, 0, 1080, measuredHeight)
  }

  @Test fun theColourPickedInTheDialogIsStoredUnderTheColourPreferenceKey() {
    // Even with an empty arg-colors list, the screen has two rows, as the assert below shows.
    val activity = Robolectric.buildActivity(ColorPreferencePickerActivity::class.java, Intent().putParcelableArrayListExtra("arg-colors", arrayListOf())).setup().get()
    assertEquals(activity.getString(R.string.preferences_implicit_color_intent_picker_description), activity.supportActionBar!!.title)
    assertFalse(preferences.contains(ColorPreference.KEY))

    // The list's palette row opens the dialog as well as the toolbar's "more colours".
    val list = activity.findViewById<RecyclerView>(R.id.recyclerView).laidOut()
    assertEquals(2, list.adapter!!.itemCount)
    assertTrue(shadowOf(activity).clickMenuItem(R.id.preferenceMoreColors))
    // DialogFragment.show commits a fragment transaction asynchronously, so the looper must run
    // before findFragmentByTag can see the dialog.
    shadowOf(Looper.getMainLooper()).idle()

    val dialog = activity.supportFragmentManager.findFragmentByTag(ColorDialog.TAG) as ColorDialog
    // The grid is found as the first RecyclerView in the dialog's view tree.
    val grid = dialog.dialog!!.window!!.decorView.recyclerView()!!.laidOut()
    assertEquals(6, grid.adapter!!.itemCount)
    // Picks position 3 of the 6 entries; the stored value is compared with material_500_green
    // resolved through the activity.
    grid.getChildAt(3).performClick()
    shadowOf(Looper.getMainLooper()).idle()

    assertEquals(activity.getColor(R.color.material_500_green), preferences.getInt(ColorPreference.KEY, 0))
    assertEquals(activity.getColor(R.color.material_500_green), ColorPreference.notificationColor(activity))
    // Picking a colour also dismisses the dialog.
    assertFalse(dialog.isAdded)
    // Up navigation finishes the picker.
    activity.clickUp()
    assertTrue(activity.isFinishing)
  }

  @Test fun theToolbarColourPreferenceStoresItsChoiceUnderItsKeyAndTheToolbarsFollow() {
    val activity = Robolectric.buildActivity(ColorPreferencePickerActivity::class.java).setup().get()
    val preference = ToolbarColorPreference(activity)
    // Before any choice, the summary names the primary option and the palette's toolbar colour
    // resolves to the primary colour.
    assertEquals(activity.getString(R.string.prefs_toolbar_color_primary), preference.summary)
    assertEquals(ColorScheme.of(activity).primaryColor(), ColorScheme.of(activity).palette.toolbar.resolve(false))

    preference.performClick()
    val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
    val actions = sheet.window!!.decorView.recyclerView()!!.laidOut()
    assertEquals(2, actions.adapter!!.itemCount)
    // Row 1 of the 2 is the surface option, stored as the string SURFACE under
    // ToolbarColorPreference.
    actions.getChildAt(1).performClick()
    shadowOf(Looper.getMainLooper()).idle()

    assertEquals("SURFACE", preferences.getString("ToolbarColorPreference", null))
    // A fresh activity reads the stored choice while it sets up, so its toolbar background already
    // shows the surface colour.
    val recreated = Robolectric.buildActivity(ColorPreferencePickerActivity::class.java).setup().get()
    val scheme = ColorScheme.of(recreated)
    assertEquals(scheme.surfaceColor(), (recreated.findViewById<Toolbar>(R.id.toolbar).background as android.graphics.drawable.ColorDrawable).color)
  }

  /**
   * Depth-first search that returns the first RecyclerView in child order, or null when the tree
   * holds none.
   */
  private fun View.recyclerView(): RecyclerView? = when (this) {
    is RecyclerView -> this
    is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).recyclerView() }
    else -> null
  }
}
