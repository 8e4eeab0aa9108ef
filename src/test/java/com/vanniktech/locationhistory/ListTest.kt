/*
 * Covers the list and ranking tabs of LocationHistoryMainActivity and the add and edit screen,
 * with check-ins written straight through the shared dependencies. storeThreeCheckIns seeds Berlin
 * yesterday, Paris three days ago and Berlin today. rowAction opens a row's bottom sheet and
 * clicks an entry found by its visible label; intents started that way are read back through the
 * shadow activity. history() reads stored rows by subscribing once to observeHistory with an empty
 * filter. RecyclerViews are laid out by hand before their children are read.
 */
package com.vanniktech.locationhistory

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputEditText
import com.vanniktech.feature.locationhistory.History
import com.vanniktech.feature.locationhistory.LocationHistoryRankView
import com.vanniktech.feature.locationhistory.LocationHistoryTimelineView
import com.vanniktech.feature.locationhistory.Place
import com.vanniktech.feature.locationhistory.PlaceCheckIn
import com.vanniktech.feature.locationhistory.filter.LocationHistoryFilter
import com.vanniktech.feature.locationhistory.locationHistoryDependencies
import com.vanniktech.feature.locationhistory.shareText
import com.vanniktech.feature.locationhistory.streakCount
import com.vanniktech.time.ZoneDateTime
import com.vanniktech.time.localDate
import com.vanniktech.time.minusDays
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.vanniktech.feature.locationhistory.R as FR

/** The list and ranking tabs with their actions, and the add / edit check-in screen (issue 4). */
@RunWith(RobolectricTestRunner::class)
class ListTest {
  /**
   * Each test gets its own main activity; today is fixed once per test instance.
   */
  private val main = Robolectric.buildActivity(LocationHistoryMainActivity::class.java).setup().get()
  private val dependencies = main.locationHistoryDependencies
  private val today = Clock.System.localDate()
  private val berlin = place("berlin", "Berlin", 52.52, 13.40, "DE")
  private val paris = place("paris", "Paris", 48.86, 2.35, "FR")

  /**
   * Two places in two countries: Berlin yesterday at 09:00, Paris three days ago at 09:00 and
   * Berlin today at 00:01 with usedGroup set.
   */
  private fun storeThreeCheckIns() {
    checkIn(berlin, today.minusDays(1), LocalTime(9, 0), usedGroup = false)
    checkIn(paris, today.minusDays(3), LocalTime(9, 0), usedGroup = false)
    checkIn(berlin, today, LocalTime(0, 1), usedGroup = true)
  }

  @Test fun listShowsNewestFirstWithStreakAndCountriesAndItsActionsSendTheirIntents() {
    storeThreeCheckIns()
    val list = showTab(R.id.menu_location_history_list)
    // Newest first: today's Berlin, yesterday's Berlin, then Paris.
    awaitUntil { list.displays() == listOf("Berlin", "Berlin", "Paris") }
    // Today and yesterday are consecutive, giving 2 days; Paris three days ago is past the gap and
    // does not add to it.
    assertEquals("2 days", main.findViewById<TextView>(FR.id.streakCount).text.toString())
    // Row 0 has no display text; it holds the country chips, so the check-ins sit at rows 1 to 3.
    val countries = (list.getChildAt(0) as ViewGroup).findViewById<RecyclerView>(FR.id.recyclerView)
    awaitUntil { countries.childCount == 2 }
    // The chips show counts in order: 2× for DE, then 1× for FR.
    assertEquals(listOf("2×", "1×"), (0 until 2).map { countries.getChildAt(it).findViewById<TextView>(FR.id.textView).text.toString() })

    // A country chip switches to the map and zooms to that country.
    countries.getChildAt(1).performClick()
    assertEquals(View.VISIBLE, main.findViewById<View>(R.id.locationHistoryMapView).visibility)

    // history() lists check-ins oldest first, so last() is today's Berlin, which is row 1 in the
    // newest-first list.
    val newest = history().last()
    showTab(R.id.menu_location_history_list)
    // Share wraps its intent in a chooser; chosen() unwraps EXTRA_INTENT to read the text.
    rowAction(list, 1, "Share")
    assertEquals(newest.shareText(), chosen().getStringExtra(Intent.EXTRA_TEXT))
    rowAction(list, 3, "Directions")
    // Row 3 is Paris; the directions URI puts latitude,longitude both in the path and in the q
    // parameter.
    assertEquals("geo:48.86,2.35?q=48.86,2.35", chosen().data.toString())
    rowAction(list, 3, "Show on map")
    assertEquals(View.VISIBLE, main.findViewById<View>(R.id.locationHistoryMapView).visibility)
    // Show on map left the list tab, so the tab is selected again before the next row action.
    showTab(R.id.menu_location_history_list)
    rowAction(list, 1, "Edit")
    val edit = shadowOf(main).nextStartedActivity
    assertEquals(LocationHistoryAddActivity::class.java.name, edit.component!!.className)
    // Edit passes only the check-in id; the add screen fills its fields from it, as the add test
    // shows.
    assertEquals(newest.checkInId, edit.getStringExtra(LocationHistoryAddActivity.ARG_CHECK_IN_ID))
  }

  @Test fun duplicateAddsARowAtThePickedTimeAndDeleteRemovesTheLastCheckInsPlace() {
    storeThreeCheckIns()
    val list = showTab(R.id.menu_location_history_list)
    awaitUntil { list.displays().size == 3 }

    // Duplicating Paris first shows a date picker; confirming keeps its preselected date, which
    // the assert below expects to be today.
    rowAction(list, 3, "Duplicate")
    val datePicker = main.supportFragmentManager.fragments.filterIsInstance<MaterialDatePicker<*>>().single()
    datePicker.requireDialog().findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
    // The time picker appears only after the date is confirmed, so the test waits until it is the
    // latest dialog.
    awaitUntil { ShadowDialog.getLatestDialog() is android.app.TimePickerDialog }
    (ShadowDialog.getLatestDialog() as android.app.TimePickerDialog).apply { updateTime(7, 15) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    awaitUntil { list.displays().size == 4 }
    val copy = history().last()
    // The copy keeps Paris but takes today's date and 07:15, which makes it the newest row.
    assertEquals(listOf("paris", today, "07:15"), listOf(copy.placeId, copy.checkInLocalDate, copy.checkInLocalTime.toString()))

    // Paris has two check-ins now: deleting one keeps the place, deleting the last removes it.
    deleteRow(list, 1)
    awaitUntil { list.displays() == listOf("Berlin", "Berlin", "Paris") }
    assertNotNull(dependencies.queryWrapper.placeQueries.byId("paris").executeAsOneOrNull())
    // Row 3 is now the original Paris check-in, the last one left for that place.
    deleteRow(list, 3)
    awaitUntil { list.displays() == listOf("Berlin", "Berlin") }
    assertNull(dependencies.queryWrapper.placeQueries.byId("paris").executeAsOneOrNull())
  }

  @Test fun rankingOrdersThePlacesByCount() {
    storeThreeCheckIns()
    showTab(R.id.menu_location_history_ranking)
    val recyclerView = main.findViewById<LocationHistoryRankView>(R.id.locationHistoryRankView).findViewById<RecyclerView>(FR.id.recyclerView)
    // Berlin has two check-ins and Paris one.
    awaitUntil { recyclerView.displays() == listOf("Berlin", "Paris") }
    checkIn(paris, today, LocalTime(12, 0), usedGroup = true)
    checkIn(paris, today, LocalTime(13, 0), usedGroup = true)
    // Two more for Paris make three against two, so the order flips.
    awaitUntil { recyclerView.displays() == listOf("Paris", "Berlin") }
  }

  @Test fun addStoresATypedCheckInEditChangesItAndAnEmptyLatitudeStoresNothing() {
    shadowOf(main).clickMenuItem(R.id.menu_location_history_add)
    val add = Robolectric.buildActivity(LocationHistoryAddActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    // An empty latitude fails validation: the field shows error_invalid and nothing is stored.
    add.field(FR.id.latitudeEditText).setText("")
    add.findViewById<View>(FR.id.button).performClick()
    awaitUntil { true }
    assertEquals(add.getString(FR.string.error_invalid), add.field(FR.id.latitudeEditText).error?.toString())
    assertEquals(emptyList<History>(), history())

    add.field(FR.id.latitudeEditText).setText("41.9")
    add.field(FR.id.longitudeEditText).setText("12.5")
    add.field(FR.id.altitudeEditText).setText("21")
    add.field(FR.id.placeDisplayEditText).setText("Rome")
    shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // past the button's click throttle
    add.findViewById<View>(FR.id.button).performClick()
    awaitUntil { add.isFinishing }
    val stored = history().single()
    // Altitude is read from the place row, not from History; the typed 21 comes back as 21.0.
    assertEquals(listOf("Rome", 41.9, 12.5, 21.0), listOf(stored.placeDisplay, stored.placeLatitude, stored.placeLongitude, dependencies.queryWrapper.placeQueries.byId(stored.placeId).executeAsOne().altitude))
    val list = showTab(R.id.menu_location_history_list)
    awaitUntil { list.displays() == listOf("Rome") }
    val map = main.googleMap()
    // The stored check-in also adds exactly one map marker.
    awaitUntil { map.markers.size == 1 }

    // Opening the screen with ARG_CHECK_IN_ID prefills the fields from that check-in.
    val edit = Robolectric.buildActivity(LocationHistoryAddActivity::class.java, Intent(main, LocationHistoryAddActivity::class.java).putExtra(LocationHistoryAddActivity.ARG_CHECK_IN_ID, stored.checkInId)).setup().get()
    assertEquals("41.9", edit.field(FR.id.latitudeEditText).text.toString())
    edit.field(FR.id.placeDisplayEditText).setText("Roma")
    edit.findViewById<View>(FR.id.button).performClick()
    awaitUntil { list.displays() == listOf("Roma") }
    // Saving an edit keeps the check-in id and adds no row.
    assertEquals(stored.checkInId, history().single().checkInId)
  }

  @Test fun theStreakCountsConsecutiveDaysUpToTodayOrYesterday() {
    // Turns days-ago offsets into dates and calls the generic streakCount with an identity
    // selector.
    fun streak(vararg daysAgo: Int) = daysAgo.map { today.minusDays(it) }.let { dates -> com.vanniktech.time.streakCount(dates) { it } }
    // 0 and 1 are consecutive up to today; the gap at 2 stops the count at 2.
    assertEquals(2, streak(0, 1, 3))
    // A run ending yesterday still counts: 1 and 2 give 2.
    assertEquals(2, streak(1, 2))
    // A run whose newest day is two days ago gives 0.
    assertEquals(0, streak(2, 3))
    // The History overload counts a single check-in today as 1.
    assertEquals(1, listOf(history(place = berlin, date = today)).streakCount())
  }

  /**
   * The helper takes latitude before longitude, but Place takes longitude first, hence the swapped
   * order.
   */
  private fun place(id: String, display: String, latitude: Double, longitude: Double, countryCode: String) =
    Place(id, longitude, latitude, "user", null, null, null, Clock.System.now(), Clock.System.now(), display, null, null, countryCode, null, null, null, null, null, null, null, 0)

  private fun checkIn(place: Place, date: LocalDate, time: LocalTime, usedGroup: Boolean) =
    dependencies.checkIn(PlaceCheckIn(place, ZoneDateTime(TimeZone.currentSystemDefault(), date, time), usedGroup))

  /**
   * Waits for the first emission and then disposes, so writes made later do not change the
   * returned list.
   */
  private fun history(): List<History> {
    var result: List<History>? = null
    val disposable = dependencies.database.observeHistory(LocationHistoryFilter(null, null)) { result = it }
    awaitUntil { result != null }
    disposable.dispose()
    return result!!
  }

  /**
   * Stores one check-in at 08:00 and returns it; single() throws unless the store held nothing
   * before.
   */
  private fun history(place: Place, date: LocalDate): History {
    checkIn(place, date, LocalTime(8, 0), usedGroup = false)
    return history().single()
  }

  /**
   * Always returns the timeline's RecyclerView, whichever tab was selected; the ranking test looks
   * up its own list.
   */
  private fun showTab(itemId: Int): RecyclerView {
    main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = itemId
    return main.findViewById<LocationHistoryTimelineView>(R.id.locationHistoryTimelineView).findViewById(FR.id.recyclerView)
  }

  /**
   * Rows without a display view, such as the country header, are skipped.
   */
  private fun RecyclerView.displays(): List<String> {
    shadowOf(android.os.Looper.getMainLooper()).idle()
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 20_000)
    return (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(FR.id.display)?.text?.toString() }
  }

  /**
   * Positions count every row, the country header included.
   */
  private fun rowAction(list: RecyclerView, position: Int, label: String) {
    // Lays the list out so the row at position is bound before it is clicked.
    list.displays()
    list.getChildAt(position).performClick()
    // A row click opens a bottom sheet of actions whose entries are matched by visible text.
    awaitUntil { (ShadowDialog.getLatestDialog() as? BottomSheetDialog)?.isShowing == true }
    ShadowDialog.getLatestDialog().window!!.decorView.findText(label)!!.performClick()
    awaitUntil { true }
  }

  private fun deleteRow(list: RecyclerView, position: Int) {
    rowAction(list, position, "Delete")
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
  }

  /**
   * Depth-first search for the first TextView whose text equals text exactly.
   */
  private fun View.findText(text: String): View? = when {
    this is TextView && this.text.toString() == text -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
    else -> null
  }

  /**
   * Reads the inner intent of the last started chooser; throws when nothing was started or it has
   * no EXTRA_INTENT.
   */
  private fun chosen(): Intent = shadowOf(main).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!

  private fun Activity.field(id: Int) = findViewById<TextInputEditText>(id)
}
