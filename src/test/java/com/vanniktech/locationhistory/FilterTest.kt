/*
 * Drives the filter and countries screens under Robolectric against a main activity seeded with
 * two check-ins: Berlin (DE) with rating 2 and Paris (FR) with rating 5. openFilter clicks the
 * toolbar item and, when main started the filter screen for a result, builds that screen from the
 * captured intent. apply then hands the result back to main by hand. assertShown checks that the
 * map, list and ranking tabs all show only the filtered place. Purchase state lives in
 * BillingStore, which is reset after every test.
 */
package com.vanniktech.locationhistory

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.standin.BillingStore
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.chip.Chip
import com.vanniktech.feature.locationhistory.LocationHistoryRankView
import com.vanniktech.feature.locationhistory.LocationHistoryTimelineView
import com.vanniktech.feature.locationhistory.Place
import com.vanniktech.feature.locationhistory.PlaceCheckIn
import com.vanniktech.feature.locationhistory.filter.LocationHistoryFilter
import com.vanniktech.feature.locationhistory.locationHistoryDependencies
import com.vanniktech.time.ZoneDateTime
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.vanniktech.feature.locationhistory.R as FR

/** The filter screen behind its purchase gate, and the countries screen (issue 6). */
@RunWith(RobolectricTestRunner::class)
class FilterTest {
  /**
   * Built per test instance, so each test starts from a fresh main activity.
   */
  private val main = Robolectric.buildActivity(LocationHistoryMainActivity::class.java).setup().get()
  private val dependencies = main.locationHistoryDependencies

  /**
   * Seeded before any test body runs, so every screen opened below already has both check-ins.
   */
  init {
    checkIn(Place("berlin", 13.40, 52.52, "user", null, null, null, Clock.System.now(), Clock.System.now(), "Berlin", null, null, "DE", null, null, null, null, null, null, null, 2))
    checkIn(Place("paris", 2.35, 48.86, "user", null, null, null, Clock.System.now(), Clock.System.now(), "Paris", null, null, "FR", null, null, null, null, null, null, null, 5))
  }

  @After fun tearDown() = BillingStore.resetForTest()

  @Test fun theFilterListsTheCountriesAndItsRatingsNarrowMapListAndRankingAlsoAfterARestart() {
    // The first use falls within the free uses, so a filter screen is started.
    var filter = openFilter()!!
    // The countries list fills after setup, so the test waits for both rows before reading them.
    awaitUntil { filter.countries().size == 2 }
    assertEquals(listOf(true, true), filter.countries().map { it.isChecked })
    // Deselecting all ratings and then checking only 5 yields a filter of rating 5 with no country
    // restriction (null).
    filter.findViewById<View>(R.id.ratingsDeselectAll).performClick()
    filter.findViewById<Chip>(R.id.rating5).isChecked = true
    apply(filter)
    assertEquals(LocationHistoryFilter(setOf(5), null), dependencies.preferences.filter)
    assertShown(main, "Paris")

    // Deselect-all of the countries is stored as no country filter: empty sets select everything.
    filter = openFilter()!!
    awaitUntil { filter.countries().size == 2 }
    // The reopened screen restores the stored filter: of chips 0 to 5, only 5 is checked.
    assertEquals(listOf(false, false, false, false, false, true), (0..5).map { filter.findViewById<Chip>(ratingChip(it)).isChecked })
    filter.findViewById<View>(R.id.countriesDeselectAll).performClick()
    awaitUntil { filter.countries().none { it.isChecked } }
    filter.findViewById<View>(R.id.countriesSelectAll).performClick()
    awaitUntil { filter.countries().all { it.isChecked } }
    // Unchecking the German entry leaves France, stored as setOf("FR"), while the earlier rating
    // filter is kept.
    filter.countries().first { it.text.contains("German") }.isChecked = false
    apply(filter)
    assertEquals(LocationHistoryFilter(setOf(5), setOf("FR")), dependencies.preferences.filter)

    // A fresh main activity reads the stored filter, so Paris is still the only place shown after
    // a restart.
    val restarted = Robolectric.buildActivity(LocationHistoryMainActivity::class.java).setup().get()
    assertShown(restarted, "Paris")
  }

  @Test fun pastTheFreeUsesAnUnpaidUserGetsNoFilterButABuyerDoes() {
    // Each of the first 10 clicks opens the filter screen.
    repeat(10) { assertEquals(LocationHistoryFilterActivity::class.java.name, openFilter()!!.javaClass.name) }
    // The 11th click starts nothing and shows the rewarded-ad-unavailable toast instead.
    assertNull(openFilter())
    assertEquals(main.getString(FR.string.ads_rewarded_unavailable), ShadowToast.getTextOfLatestToast())
    // Buying unlimited_filters lifts the limit for the same user.
    BillingStore.setPurchasedForTest("unlimited_filters")
    assertEquals(LocationHistoryFilterActivity::class.java.name, openFilter()!!.javaClass.name)
  }

  @Test fun theCountriesScreenListsTheVisitedCountriesWithTheirCountsThenTheUnvisited() {
    // A second DE check-in makes Germany 2× and France 1×, so visited countries come out ordered
    // by count.
    checkIn(Place("munich", 11.57, 48.13, "user", null, null, null, Clock.System.now(), Clock.System.now(), "Munich", null, null, "DE", null, null, null, null, null, null, null, 0))
    val intent = Intent(main, LocationHistoryCountriesActivity::class.java).putExtra("arg-ui-animation-type", 0).putExtra("arg-overlay-style", -1)
    val countries = Robolectric.buildActivity(LocationHistoryCountriesActivity::class.java, intent).setup().get()
    assertEquals(countries.getString(FR.string.location_history_countries), countries.title)
    val recyclerView = countries.findViewById<RecyclerView>(R.id.recyclerView)
    // More than 5 rows means the unvisited section has started to show as well.
    awaitUntil { recyclerView.texts().size > 5 }
    val texts = recyclerView.texts()
    assertEquals("Visited", texts[0])
    // Rows 1 and 2 begin with their count before the first space: 2× for Germany, then 1× for
    // France.
    assertEquals(listOf("2×", "1×"), texts.subList(1, 3).map { it.substringBefore(' ') })
    assertEquals("Not visited yet", texts[3])
    // Unvisited rows carry no count.
    assertEquals(false, texts[4].contains('×'))
  }

  private fun checkIn(place: Place) = dependencies.checkIn(PlaceCheckIn(place, ZoneDateTime.now(TimeZone.currentSystemDefault()), usedGroup = false))

  /** Clicks the toolbar's filter item; the filter screen it started, or null when none started. */
  private fun openFilter(): Activity? {
    shadowOf(main).clickMenuItem(R.id.menu_location_history_filter)
    awaitUntil { true }
    // A refused click starts no activity, so nextStartedActivityForResult is null and openFilter
    // returns null.
    val intent = shadowOf(main).nextStartedActivityForResult ?: return null
    return Robolectric.buildActivity(LocationHistoryFilterActivity::class.java, intent.intent).setup().get()
  }

  private fun apply(filter: Activity) {
    filter.findViewById<View>(R.id.apply).performClick()
    assertEquals(Activity.RESULT_OK, shadowOf(filter).resultCode)
    // The result is delivered to main by hand with the filter's result code and no data, so main
    // has to take the new filter from the preferences.
    shadowOf(main).receiveResult(Intent(main, LocationHistoryFilterActivity::class.java), shadowOf(filter).resultCode, null)
  }

  /**
   * The index is the rating, 0 to 5; any other value throws.
   */
  private fun ratingChip(rating: Int) = listOf(R.id.rating0, R.id.rating1, R.id.rating2, R.id.rating3, R.id.rating4, R.id.rating5)[rating]

  /**
   * Lays the list out first so every bound row's checkBox is reachable.
   */
  private fun Activity.countries(): List<CheckBox> = findViewById<RecyclerView>(R.id.countriesRecyclerView).run {
    layoutAll()
    (0 until childCount).map { getChildAt(it).findViewById(R.id.checkBox) }
  }

  private fun RecyclerView.texts(): List<String> {
    layoutAll()
    // Rows without a textView child are read as a TextView themselves; the cast throws for any
    // other view.
    return (0 until childCount).map { (getChildAt(it).findViewById<TextView>(FR.id.textView) ?: getChildAt(it) as TextView).text.toString() }
  }

  /**
   * Idles the looper so pending adapter updates apply, then lays out 20,000 px tall so every row
   * of these short lists gets bound.
   */
  private fun RecyclerView.layoutAll() {
    shadowOf(android.os.Looper.getMainLooper()).idle()
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 20_000)
  }

  private fun assertShown(activity: LocationHistoryMainActivity, display: String) {
    val map = activity.googleMap()
    // Only the Paris marker, at latitude 48.86, may remain on the map.
    awaitUntil { map.markers.map { it.position.latitude } == listOf(48.86) }
    val bottomNavigation = activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)
    bottomNavigation.selectedItemId = R.id.menu_location_history_list
    val list = activity.findViewById<LocationHistoryTimelineView>(R.id.locationHistoryTimelineView).findViewById<RecyclerView>(FR.id.recyclerView)
    // Rows without a display view are skipped, so only check-in rows are compared.
    awaitUntil { list.run { layoutAll(); (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(FR.id.display)?.text?.toString() } } == listOf(display) }
    bottomNavigation.selectedItemId = R.id.menu_location_history_ranking
    val rank = activity.findViewById<LocationHistoryRankView>(R.id.locationHistoryRankView).findViewById<RecyclerView>(FR.id.recyclerView)
    awaitUntil { rank.run { layoutAll(); (0 until childCount).map { getChildAt(it).findViewById<TextView>(FR.id.display).text.toString() } } == listOf(display) }
    // Ends on the map tab, so the next assertShown call starts from the same tab.
    bottomNavigation.selectedItemId = R.id.menu_location_history_map
  }
}
