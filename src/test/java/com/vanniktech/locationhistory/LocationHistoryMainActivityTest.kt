/*
 * Drives the main location-history activity under Robolectric. It checks that the bottom
 * navigation shows exactly one of the map, timeline and ranking views, and that the activity title
 * follows the shown tab, including its check-in count. The top-level helpers after the class serve
 * the other tests as well. awaitUntil polls the main looper against a deadline, and googleMap and
 * clickUp reach into the view tree through find, a depth-first search by type.
 */
package com.vanniktech.locationhistory

import android.app.Activity
import android.os.Looper
import java.time.Duration
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.vanniktech.feature.locationhistory.LocationHistoryRankView
import com.vanniktech.feature.locationhistory.LocationHistoryTimelineView
import com.vanniktech.feature.locationhistory.Place
import com.vanniktech.feature.locationhistory.PlaceCheckIn
import com.vanniktech.feature.locationhistory.locationHistoryDependencies
import com.vanniktech.time.ZoneDateTime
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationHistoryMainActivityTest {
  /**
   * setup() takes the activity through create, start and resume, so its views exist before the
   * next two fields read them; these three fields depend on each other in order.
   */
  private val controller = Robolectric.buildActivity(LocationHistoryMainActivity::class.java).setup()
  private val activity = controller.get()
  private val bottomNavigation = activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)

  @Test fun startsOnTheMapAndSwitchesBetweenTheThreeTabs() {
    assertEquals(activity.getString(R.string.location_history), activity.title)
    assertVisible(R.id.locationHistoryMapView)

    bottomNavigation.selectedItemId = R.id.menu_location_history_list
    assertVisible(R.id.locationHistoryTimelineView)
    // The list title ends in the number of check-ins in parentheses, "0" with nothing stored, and
    // it is polled for rather than asserted at once.
    awaitUntil { activity.title == activity.getString(R.string.one_two_parentheses, activity.getString(R.string.location_history_list), "0") }

    bottomNavigation.selectedItemId = R.id.menu_location_history_ranking
    assertVisible(R.id.locationHistoryRankView)

    bottomNavigation.selectedItemId = R.id.menu_location_history_map
    assertVisible(R.id.locationHistoryMapView)
  }

  @Test fun aStoredCheckInShowsInListAndRanking() {
    val now = ZoneDateTime.now(TimeZone.UTC)
    val place = Place("place", 13.4, 52.5, "user", null, null, null, Clock.System.now(), Clock.System.now(), "Berlin", null, null, "DE", null, null, null, null, null, null, "Germany", 0)
    // One stored check-in is what makes the count below read "1".
    activity.locationHistoryDependencies.checkIn(PlaceCheckIn(place, now, usedGroup = false))

    bottomNavigation.selectedItemId = R.id.menu_location_history_list
    val timeline = activity.findViewById<LocationHistoryTimelineView>(R.id.locationHistoryTimelineView)
    // The timeline's own title is awaited first and then compared to the activity's, so the
    // activity must mirror what the shown tab reports.
    awaitUntil { timeline.title() == activity.getString(R.string.one_two_parentheses, activity.getString(R.string.location_history_list), "1") }
    assertEquals(timeline.title(), activity.title)

    bottomNavigation.selectedItemId = R.id.menu_location_history_ranking
    val rank = activity.findViewById<LocationHistoryRankView>(R.id.locationHistoryRankView)
    // The ranking counts as loaded once its list holds the one item for the single stored
    // check-in.
    awaitUntil { rank.findViewById<RecyclerView>(com.vanniktech.feature.locationhistory.R.id.recyclerView).adapter?.itemCount == 1 }
    assertEquals(rank.title(), activity.title)
  }

  private fun assertVisible(id: Int) {
    listOf(R.id.locationHistoryMapView, R.id.locationHistoryTimelineView, R.id.locationHistoryRankView).forEach {
      // Each of the three views must be visible exactly when it is the expected one, so any other
      // state than VISIBLE counts as hidden.
      assertEquals(it == id, activity.findViewById<View>(it).visibility == View.VISIBLE)
    }
  }
}

/**
 * Lets background work and the main looper run until [condition] holds (5 s at most). The looper clock
 * moves on with the wait, so delayed messages (such as Picasso's batched results) are delivered.
 */
fun awaitUntil(condition: () -> Boolean) {
  // The deadline is wall-clock time, while the looper below runs on Robolectric's simulated clock.
  val end = System.currentTimeMillis() + 5_000
  while (true) {
    // idleFor moves the simulated clock on by 10 ms and runs what falls due, so even a condition
    // that already holds costs one such step.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
    if (condition()) return
    // Past the deadline check throws IllegalStateException and fails the test.
    check(System.currentTimeMillis() < end) { "Condition not met in time" }
    // The real sleep gives background threads time that idleFor alone, which only moves simulated
    // time, would not.
    Thread.sleep(10)
  }
}

/** The main screen's map (the stand-in), once it has been handed to the map view. */
fun Activity.googleMap(): GoogleMap {
  var map: GoogleMap? = null
  // getMapAsync hands the map over in a callback, so it is captured into the local and polled for;
  // the !! fails when the view holds no MapView.
  findViewById<View>(R.id.locationHistoryMapView).find(MapView::class.java)!!.getMapAsync { map = it }
  awaitUntil { map != null }
  return map!!
}

/** Clicks the up arrow of the screen's toolbar; fails when the toolbar shows none. */
fun Activity.clickUp() {
  // The first Toolbar anywhere under the window's decor view is used; among its children exactly
  // one ImageButton must show the navigation icon, otherwise single throws.
  val toolbar = window.decorView.find(Toolbar::class.java)!!
  (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.single { it is ImageButton && it.drawable != null && it.drawable === toolbar.navigationIcon }.performClick()
}

/** This view or the first view below it of the given type. */
internal fun <T : View> View.find(type: Class<T>): T? = when {
  // The search is depth first: the view itself, then each child's subtree in child order, so the
  // first match in that order wins.
  type.isInstance(this) -> type.cast(this)
  this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type) }
  else -> null
}
