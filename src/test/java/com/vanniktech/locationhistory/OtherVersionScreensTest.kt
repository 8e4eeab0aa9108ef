/*
 * Covers the search, map marker style and edit-place screens, all reading the same database as the
 * main activity through its locationHistoryDependencies. The init block runs before each test and
 * stores three check-ins, Berlin twice and Paris once, which the pin count, pin size and search
 * assertions rely on. Screens are built with Robolectric and driven by clicks. Results are read
 * back from the shadow activity result, from map markers tagged with MapMarker and MapMarkerData,
 * and from queries on queryWrapper. The private helpers at the end build places and store
 * check-ins at 09:00 local time.
 */
package com.vanniktech.locationhistory

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.vanniktech.feature.gps.map.MapMarker
import com.vanniktech.feature.locationhistory.LocationHistoryEditPlaceActivity
import com.vanniktech.feature.locationhistory.MapMarkerData
import com.vanniktech.feature.locationhistory.MarkerColoring
import com.vanniktech.feature.locationhistory.Place
import com.vanniktech.feature.locationhistory.PlaceCheckIn
import com.vanniktech.feature.locationhistory.PlaceInfo
import com.vanniktech.feature.locationhistory.locationHistoryDependencies
import com.vanniktech.feature.locationhistory.markerColoring
import com.vanniktech.feature.locationhistory.searchPlaces
import com.vanniktech.time.ZoneDateTime
import com.vanniktech.time.minusDays
import history.PlaceEdit
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.todayIn
import maps.MapZoom
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.vanniktech.feature.locationhistory.R as FR

/** The screens from other versions: search, map marker styles and edit place. */
@RunWith(RobolectricTestRunner::class)
class OtherVersionScreensTest {
  /**
   * The main activity must exist first, because the dependencies and the init block's check-ins
   * are taken from it.
   */
  private val main = Robolectric.buildActivity(LocationHistoryMainActivity::class.java).setup().get()
  private val dependencies = main.locationHistoryDependencies
  /**
   * The helper takes display, latitude, longitude, country code and locality in that order; the
   * locality is what the search test matches as an address.
   */
  private val berlin = place("berlin", "Berlin", 52.52, 13.40, "DE", "Berlin")
  private val paris = place("paris", "Paris", 48.86, 2.35, "FR", "Paris")

  init {
    // Three check-ins in two countries: Berlin twice (the second one grouped into the place), Paris once.
    val today = Clock.System.todayIn(TimeZone.currentSystemDefault())
    // Dates count back from today in the system zone: Berlin yesterday, Paris three days ago, and
    // Berlin again today.
    checkIn(berlin, today.minusDays(1), usedGroup = false)
    checkIn(paris, today.minusDays(3), usedGroup = false)
    // This second Berlin check-in is stored with usedGroup set.
    checkIn(berlin, today, usedGroup = true)
  }

  @Test fun searchListsTheStoredPlaceAndReturnsItsZoomWhileAnEmptyQueryListsNothing() {
    val screen = Robolectric.buildActivity(LocationHistorySearchActivity::class.java, Intent(main, LocationHistorySearchActivity::class.java)).setup().get()
    val input = screen.findViewById<EditText>(FR.id.searchInput)
    val results = screen.findViewById<RecyclerView>(FR.id.searchResults)

    // A query of spaces alone must list nothing; awaitUntil { true } runs one looper step so
    // pending work is delivered before the count is read.
    input.setText("   ")
    awaitUntil { true }
    assertEquals(0, results.adapter!!.itemCount)

    // A lower-case prefix finds the stored Berlin.
    input.setText("berl")
    awaitUntil { results.adapter!!.itemCount > 0 }
    // Without a measure and layout pass the RecyclerView binds no rows, so it is given an exact
    // 1000 by 1000 size to create the view holder for position 0.
    results.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
    results.layout(0, 0, 1000, 1000)
    val row = results.findViewHolderForAdapterPosition(0)!!.itemView
    assertEquals("Berlin", row.findViewById<TextView>(FR.id.searchResultTitle).text.toString())

    // Picking a row finishes the screen with RESULT_OK and a MapZoom holding the place's latitude
    // 52.52, longitude 13.40 and 15f.
    row.performClick()
    assertTrue(screen.isFinishing)
    assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    assertEquals(MapZoom(52.52, 13.40, 15f), shadowOf(screen).resultIntent.getParcelableExtra<MapZoom>("result-map-zoom"))

    // The up arrow closes the screen.
    val again = Robolectric.buildActivity(LocationHistorySearchActivity::class.java, Intent(main, LocationHistorySearchActivity::class.java)).setup().get()
    // The same path is repeated on a fresh screen to check the up arrow.
    again.clickUp()
    assertTrue(again.isFinishing)
  }

  @Test fun searchMatchesNameAndAddressIgnoringCaseAndPutsNameMatchesFirst() {
    val mitte = place("mitte", "Alexanderplatz", 52.52, 13.41, "DE", "Berlin")
    val places = listOf(paris, mitte, berlin)
    // "BERLIN" matches Berlin by name and Alexanderplatz by its locality; Berlin comes first
    // although it comes after mitte in the input, while Paris is dropped.
    assertEquals(listOf(berlin, mitte), searchPlaces(places, "BERLIN"))
    // Surrounding spaces are trimmed, and "par" matches Paris.
    assertEquals(listOf(paris), searchPlaces(places, " par "))
    // An empty query gives no results rather than every place.
    assertEquals(emptyList<Place>(), searchPlaces(places, ""))
    assertEquals(emptyList<Place>(), searchPlaces(places, "Rome"))
  }

  @Test fun markerStylesChangeTheColouringAndSizeOfThePinsOnTheMap() {
    val map = main.googleMap()
    // Three check-ins give two pins, one for each place.
    awaitUntil { pins(map).size == 2 }
    // Default: rainbow colours, every pin the same size.
    assertEquals(2, pins(map).map { it.color }.distinct().size)
    assertEquals(setOf(1f), pins(map).map { it.factor }.toSet())

    val screen = Robolectric.buildActivity(LocationHistoryMapMarkerStylesActivity::class.java, Intent(main, LocationHistoryMapMarkerStylesActivity::class.java)).setup().get()
    // Rainbow is the preselected style.
    assertTrue(screen.findViewById<RadioButton>(FR.id.markerStyleRainbow).isChecked)
    // Switching to a single colour and turning on auto-sized pins is expected to redraw the main
    // activity's map while this screen is still open.
    screen.findViewById<RadioButton>(FR.id.markerStyleSingleColor).performClick()
    screen.findViewById<View>(FR.id.markerStyleAutoSizePin).performClick()

    // One colour for every pin; Berlin (two check-ins) is drawn bigger than Paris.
    awaitUntil { pins(map).map { it.color }.distinct().size == 1 && pins(map).any { it.factor > 1f } }
    // With auto size each pin's factor matches its place's check-in count here: Berlin 2f for two,
    // Paris 1f for one.
    assertEquals(mapOf(berlin.id to 2f, paris.id to 1f), pins(map).associate { it.history.placeId to it.factor })
    screen.clickUp()
    assertTrue(screen.isFinishing)
  }

  @Test fun markerColoringIsStoredInTheTwoRainbowPreferencesTheMapReads() {
    val preferences = dependencies.preferences
    // markerColoring is read and written through the two booleans: RAINBOW_AND_BACK sets both
    // true, SINGLE_COLOR clears both, and rainbow alone reads back as RAINBOW.
    preferences.markerColoring = MarkerColoring.RAINBOW_AND_BACK
    assertEquals(true to true, preferences.rainbowColoring to preferences.rainbowColoringReverse)
    preferences.markerColoring = MarkerColoring.SINGLE_COLOR
    assertEquals(false to false, preferences.rainbowColoring to preferences.rainbowColoringReverse)
    preferences.rainbowColoring = true
    assertEquals(MarkerColoring.RAINBOW, preferences.markerColoring)
  }

  @Test fun editPlaceMovesThePinAndRenamesThePlaceThenRemoveDeletesIt() {
    // The title shows the place's display name.
    var screen = editPlace(berlin)
    assertEquals("Berlin", screen.supportActionBar!!.title)
    // findMapView waits until the place's marker is on the map.
    val map = screen.window.decorView.findMapView()
    // A long click moves the single marker to the clicked position rather than adding a second
    // one.
    map.performMapLongClick(LatLng(52.40, 13.06))
    assertEquals(listOf(LatLng(52.40, 13.06)), map.markers.map { it.position })

    // Done first asks for a name in a dialog; the entered "Home" and the long-clicked position are
    // stored together once the screen finishes.
    screen.findViewById<View>(FR.id.done).performClick()
    awaitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
    val dialog = ShadowDialog.getLatestDialog()
    dialog.findViewById<EditText>(FR.id.dialogMultiLine).setText("Home")
    dialog.findViewById<View>(FR.id.dialogMultiLineDone).performClick()
    awaitUntil { screen.isFinishing }
    val stored = dependencies.queryWrapper.placeQueries.byId(berlin.id).executeAsOne()
    assertEquals(listOf("Home", 52.40, 13.06), listOf(stored.display, stored.latitude, stored.longitude))

    screen = editPlace(paris)
    // Remove asks for confirmation; the positive button deletes the place together with its
    // check-ins, as the two queries below check.
    screen.findViewById<View>(FR.id.remove).performClick()
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    awaitUntil { screen.isFinishing }
    assertNull(dependencies.queryWrapper.placeQueries.byId(paris.id).executeAsOneOrNull())
    assertEquals(0L, dependencies.queryWrapper.checkInQueries.countByPlace(paris.id).executeAsOne())
  }

  @Test fun editPlaceClosesForAPlaceThatIsGone() {
    // This place was never stored, so the screen finishes already during setup.
    assertTrue(editPlace(place("gone", "Gone", 0.0, 0.0, "DE", null)).isFinishing)
  }

  @Test fun anEditedPlaceKeepsItsAddressAndABlankNameClearsItsName() {
    // Only the position is changed before edited is called.
    val edit = PlaceEdit(berlin).apply { position = LatLng(1.0, 2.0) }
    val edited = edit.edited("  ", Instant.fromEpochSeconds(10))
    // A blank name stores a null display name, the position gives the new coordinates and the
    // instant becomes updated, while address fields such as country code and locality carry over.
    assertEquals(berlin.copy(display = null, latitude = 1.0, longitude = 2.0, updated = Instant.fromEpochSeconds(10)), edited)
  }

  /**
   * The screen takes a PlaceInfo under "arg-place-info" holding a colour, a factor of 1f and the
   * place id.
   */
  private fun editPlace(place: Place) = Robolectric.buildActivity(
    LocationHistoryEditPlaceActivity::class.java,
    Intent(main, LocationHistoryEditPlaceActivity::class.java).putExtra("arg-place-info", PlaceInfo(0xFF2196F3.toInt(), 1f, place.id)),
  ).setup().get()

  /**
   * Every marker's tag must be a MapMarker whose own tag is a MapMarkerData, otherwise the casts
   * throw.
   */
  private fun pins(map: GoogleMap) = map.markers.map { (it.tag as MapMarker).tag as MapMarkerData }

  /**
   * Unlike googleMap, this also waits for the first marker, since edit-place draws its pin after
   * the map is handed over.
   */
  private fun View.findMapView(): GoogleMap {
    var map: GoogleMap? = null
    find(MapView::class.java)!!.getMapAsync { map = it }
    awaitUntil { map != null && map!!.markers.isNotEmpty() }
    return map!!
  }

  /**
   * Place takes the longitude before the latitude, so the arguments are swapped here.
   */
  private fun place(id: String, display: String, latitude: Double, longitude: Double, countryCode: String, locality: String?) =
    Place(id, longitude, latitude, "user", null, null, null, Clock.System.now(), Clock.System.now(), display, null, null, countryCode, null, locality, null, null, null, null, null, 0)

  /**
   * Each check-in is stored at 09:00 on the given date in the system zone.
   */
  private fun checkIn(place: Place, date: LocalDate, usedGroup: Boolean) =
    dependencies.checkIn(PlaceCheckIn(place, ZoneDateTime(TimeZone.currentSystemDefault(), date, LocalTime(9, 0)), usedGroup))
}
