/*
 * Holds two Robolectric test classes, one for yearly statistics and one for country trips.
 * YearlyCountryTripTest stores check-ins through the main activity's query wrapper and opens the
 * yearly statistics screen. It follows a tap into the country screen and then into the place
 * screen by reading each started intent. It also checks yearlyCounts directly as a function.
 * CountryTripTableTest brings a version-one database up to version 10, adds a place, and checks
 * that version 11 adds the countryTrip table without losing it. It then exercises trip ordering,
 * upsert and delete. The UI steps wait with awaitUntil because the lists fill asynchronously.
 */
package com.vanniktech.feature.locationhistory

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.vanniktech.locationhistory.LocationHistoryMainActivity
import com.vanniktech.locationhistory.LocationHistoryPlaceActivity
import com.vanniktech.locationhistory.awaitUntil
import com.vanniktech.time.ZoneDateTime
import domain.StatisticsItem
import domain.YearCounts
import domain.yearlyCounts
import history.CountryItem
import history.PlaceItem
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class YearlyCountryTripTest {
  private val main = Robolectric.buildActivity(LocationHistoryMainActivity::class.java).setup().get()
  private val queries = main.locationHistoryDependencies.queryWrapper
  /**
   * Read once so every check-in and the expected year come from the same instant.
   */
  private val now = Clock.System.now()
  /**
   * Both places share coordinates, so only the country tells them apart when counting.
   */
  private val berlin = place("berlin", "Berlin", "DE")
  private val paris = place("paris", "Paris", "FR")

  /** Three check-ins this year: two in Berlin, one in Paris. */
  private fun storeThreeCheckInsInTwoCountries() = listOf(berlin, berlin, paris).forEachIndexed { index, place ->
    queries.placeQueries.upsert(place)
    // The ids differ by index, so all three check-ins are stored.
    queries.checkInQueries.upsert(checkIn("check-in-$index", place, now, ZoneDateTime.from(now, TimeZone.UTC).localDate))
  }

  @Test fun yearlyStatisticsCountThisYearAndOpenTheCountryWhosePlaceOpensThePlaceScreen() {
    storeThreeCheckInsInTwoCountries()
    val statistics = Robolectric.buildActivity(LocationHistoryYearlyStatisticsActivity::class.java).setup().get()
    val list = statistics.findViewById<RecyclerView>(R.id.statisticsView)
    // The adapter fills asynchronously, so the test waits for one year item and its laid-out row.
    awaitUntil { list.adapter!!.itemCount == 1 && list.childCount == 1 }
    val year = ((list.adapter as AsyncListDifferDelegationAdapter<*>).items.single() as StatisticsItem)
    assertEquals(now.toLocalDateTime(TimeZone.currentSystemDefault()).year, year.year)
    // Skips the first header entry; the rest are the three counts.
    assertEquals(listOf("3 check-ins", "2 places", "2 countries"), year.header.drop(1).map { it.text })
    // DE, with two check-ins, comes before FR, with one.
    assertEquals(listOf("DE", "FR"), year.data.map { it.countryCode })

    // Germany, the most visited country, comes first; its tap opens the country screen.
    val countries = list.getChildAt(0).findViewById<RecyclerView>(R.id.td)
    awaitUntil { countries.childCount == 2 }
    countries.getChildAt(0).performClick()
    // Takes the intent the click started, without launching it; the next step starts the country
    // screen from it.
    val countryIntent = shadowOf(statistics).nextStartedActivity
    assertEquals(LocationHistoryCountryActivity::class.java.name, countryIntent.component!!.className)
    assertEquals("DE", countryIntent.getStringExtra("arg-country-code"))

    val country = Robolectric.buildActivity(LocationHistoryCountryActivity::class.java, countryIntent).setup().get()
    val places = country.findViewById<RecyclerView>(R.id.recyclerView)
    // One country header plus Berlin, the only DE place.
    awaitUntil { places.adapter!!.itemCount == 2 && places.childCount == 2 }
    val items = (places.adapter as AsyncListDifferDelegationAdapter<*>).items
    assertEquals("DE", (items[0] as CountryItem).country.code)
    assertEquals(PlaceItem::class.java, items[1]::class.java)
    assertEquals("Berlin", places.getChildAt(1).findViewById<TextView>(R.id.display).text.toString())
    // Counts both Berlin check-ins.
    assertEquals("2 check-ins", places.getChildAt(1).findViewById<TextView>(R.id.checkIns).text.toString())
    places.getChildAt(1).performClick()
    val placeIntent = shadowOf(country).nextStartedActivity
    assertEquals(LocationHistoryPlaceActivity::class.java.name, placeIntent.component!!.className)
    // The place screen receives the place as a PlaceInfo parcelable keyed by arg-place-info.
    assertEquals("berlin", placeIntent.getParcelableExtra<PlaceInfo>("arg-place-info")!!.placeId)

    // An unknown country code closes the country screen at once.
    val unknown = Robolectric.buildActivity(LocationHistoryCountryActivity::class.java, Intent().putExtra("arg-country-code", "??")).setup().get()
    assertEquals(true, unknown.isFinishing)
  }

  @Test fun yearlyCountsGroupByLocalDateElseByTheInstantInTheTimeZone() {
    val unnamed = place("unnamed", null, null)
    val checkIns = listOf(
      checkIn("a", berlin, Instant.parse("2024-12-31T23:30:00Z"), LocalDate(2024, 12, 31)),
      // No local date: 23:30 UTC on New Year's Eve is already 2025 in Berlin.
      checkIn("b", paris, Instant.parse("2024-12-31T23:30:00Z"), null),
      checkIn("c", paris, Instant.parse("2025-03-01T10:00:00Z"), LocalDate(2025, 3, 1)),
      checkIn("d", unnamed, Instant.parse("2025-03-02T10:00:00Z"), LocalDate(2025, 3, 2)),
    )
    // a has a local date, so it counts for 2024 even though 23:30 UTC is already 2025 in Berlin.
    // b, c and d fall in 2025, giving 3 check-ins over 2 places, paris and unnamed. unnamed has no
    // country, so FR alone appears, with 2. The newer year comes first.
    assertEquals(
      listOf(YearCounts(2025, 3, 2, mapOf("FR" to 2)), YearCounts(2024, 1, 1, mapOf("DE" to 1))),
      yearlyCounts(checkIns, listOf(berlin, paris, unnamed), TimeZone.of("Europe/Berlin")),
    )
  }

  /**
   * Every place sits at the same point with rating 0; the display name and country may be null.
   */
  private fun place(id: String, display: String?, countryCode: String?) =
    Place(id, 13.4, 52.5, "user", null, null, null, now, now, display, null, null, countryCode, null, null, null, null, null, null, null, 0)

  /**
   * A null localDate makes yearlyCounts fall back to the instant in the given zone.
   */
  private fun checkIn(id: String, place: Place, time: Instant, localDate: LocalDate?) =
    CheckIn(id, time, null, place.id, time, time, null, localDate, null)
}

@RunWith(RobolectricTestRunner::class)
class CountryTripTableTest {
  @Test fun versionElevenAddsTheTripsTableKeepingTheDataAndTripsKeepTheirDates() {
    val application = org.robolectric.RuntimeEnvironment.getApplication()
    val driver = com.squareup.sqldelight.android.AndroidSqliteDriver(VersionOne, application, null)
    // Runs every schema step up to 10, before the trips table exists.
    QueryWrapper.schema.migrate(driver, 1, 10)
    // A place written at version 10 has to survive the step to 11.
    driver.execute(null, "INSERT INTO place (id, longitude, latitude, provider, created, updated, display, countryCode, rating) VALUES ('rome', 12.5, 41.9, 'gps', 5, 6, 'Rome', 'IT', 0)", 0)
    assertEquals(0L, tables(driver, "countryTrip"))

    QueryWrapper.schema.migrate(driver, 10, 11)

    assertEquals(1L, tables(driver, "countryTrip"))
    // Queries are built over the migrated driver rather than a freshly created schema.
    val queryWrapper = com.vanniktech.feature.locationhistory.data.createQueryWrapper(driver)
    assertEquals("Rome", queryWrapper.placeQueries.byId("rome").executeAsOne().display)
    val trips = queryWrapper.countryTripQueries
    // Two trips on dated days, one of them unnamed, one trip with no day, and one in France that
    // byCountry("IT") must leave out.
    trips.upsert(history.CountryTrip("summer", "IT", "Summer", LocalDate(2024, 8, 1)))
    trips.upsert(history.CountryTrip("old", "IT", null, LocalDate(1969, 12, 31)))
    trips.upsert(history.CountryTrip("someday", "IT", "Someday", null))
    trips.upsert(history.CountryTrip("paris", "FR", null, LocalDate(2025, 1, 1)))
    // Latest day first, trips without a day last; a day before 1970 keeps its date.
    assertEquals(listOf("summer", "old", "someday"), trips.byCountry("IT").executeAsList().map { it.id })
    assertEquals(LocalDate(1969, 12, 31), trips.byId("old").executeAsOne().date)
    // Same id again: the date is replaced, and byId still finds exactly one row.
    trips.upsert(history.CountryTrip("summer", "IT", "Summer", LocalDate(2024, 8, 2)))
    assertEquals(LocalDate(2024, 8, 2), trips.byId("summer").executeAsOne().date)
    trips.deleteById("summer")
    assertEquals(null, trips.byId("summer").executeAsOneOrNull())
  }

  private fun tables(driver: com.squareup.sqldelight.db.SqlDriver, name: String) =
    driver.executeQuery(null, "SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", 1) { bindString(1, name) }.use { it.next(); it.getLong(0)!! }

  /** The first schema: only the location table. */
  private object VersionOne : com.squareup.sqldelight.db.SqlDriver.Schema {
    override val version = 1

    override fun create(driver: com.squareup.sqldelight.db.SqlDriver) {
      driver.execute(null, "CREATE TABLE location (id TEXT NOT NULL PRIMARY KEY, longitude REAL NOT NULL, latitude REAL NOT NULL, provider TEXT NOT NULL, accuracy REAL, altitude REAL, bearing REAL, time INTEGER NOT NULL, created INTEGER NOT NULL, updated INTEGER NOT NULL)", 0)
    }

    override fun migrate(driver: com.squareup.sqldelight.db.SqlDriver, oldVersion: Int, newVersion: Int) = Unit
  }
}
