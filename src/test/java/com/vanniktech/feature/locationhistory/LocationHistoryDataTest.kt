/*
 * Tests the location history data layer without any UI, through a LocationHistoryDependencies
 * built over an unnamed, in-memory SQLite driver. In setUp the RxJava schedulers are swapped for
 * trampoline, so the history and rank helpers can subscribe, take the one synchronous emission and
 * dispose. Check-ins are written through checkIn, using places from the place helper. They are
 * then read back through history, rank, the query wrapper or the file system. The tests cover
 * ordering and ranking, grouping by distance, schema migration including the move from legacy
 * locations to places and check-ins, deletion with cleanup, filters, and export followed by
 * import.
 */
package com.vanniktech.feature.locationhistory

import android.app.Application
import com.russhwolf.settings.SharedPreferencesSettings
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver
import com.vanniktech.UnsupportedReporterFactory
import com.vanniktech.feature.AppConfiguration
import com.vanniktech.feature.locationhistory.filter.LocationHistoryFilter
import com.vanniktech.file.FileHandler
import com.vanniktech.logging.TimberLogger
import com.vanniktech.time.LocalTime
import com.vanniktech.time.ZoneDateTime
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// The plain Application: these tests build their own LocationHistoryDependencies.
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class LocationHistoryDataTest {
  private val application: Application = RuntimeEnvironment.getApplication()

  @Before fun setUp() {
    // Observers query on io and deliver on the main thread; both run inline here.
    RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
  }

  @After fun tearDown() {
    // Restores the default schedulers so later test classes are not left on trampoline.
    RxJavaPlugins.reset()
    RxAndroidPlugins.reset()
  }

  @Test fun checkInShowsInHistoryOrderedByLocalDateTimeAndInRankOrderedByCount() {
    val dependencies = dependencies()
    val home = place("home", 52.52, 13.40)
    val work = place("work", 48.13, 11.57)
    // Stored out of order: history must come back by local date and time, oldest first.
    dependencies.checkIn(checkIn(home, LocalDate(2024, 3, 2), LocalTime(9, 0), usedGroup = false))
    dependencies.checkIn(checkIn(work, LocalDate(2024, 3, 1), LocalTime(18, 0), usedGroup = false))
    dependencies.checkIn(checkIn(home, LocalDate(2024, 3, 1), LocalTime(8, 0), usedGroup = true))

    val history = dependencies.history(LocationHistoryFilter(null, null))
    // On the same day, 2024-03-01, home at 8:00 sorts before work at 18:00. Home on 2024-03-02
    // comes last even though it was stored first.
    assertEquals(listOf("home" to LocalDate(2024, 3, 1), "work" to LocalDate(2024, 3, 1), "home" to LocalDate(2024, 3, 2)), history.map { it.placeId to it.checkInLocalDate })
    assertEquals(LocalTime(8, 0), history.first().checkInLocalTime)
    // A delta of 0.0 demands exactly the coordinates of the place.
    assertEquals(home.latitude, history.first().placeLatitude, 0.0)
    assertEquals(home.longitude, history.first().placeLongitude, 0.0)

    val rank = dependencies.rank(LocationHistoryFilter(null, null))
    // Home has two check-ins and work has one, so home ranks first with count 2.
    assertEquals(listOf("home" to 2L, "work" to 1L), rank.map { it.id to it.rank })
    // Each place carries its latest check-in.
    assertEquals(LocalDate(2024, 3, 2) to LocalTime(9, 0), rank.first().run { checkInLocalDate to checkInLocalTime })
  }

  @Test fun groupablePlaceReusesTheFirstPlaceWithinTheGroupingDistance() {
    val dependencies = dependencies()
    // Set before the check-ins; groupablePlace measures against this distance.
    dependencies.preferences.locationGroupingDistance = 100
    val first = place("first", 52.5200, 13.4000)
    // Roughly 13 m from first.
    val second = place("second", 52.5201, 13.4001)
    dependencies.checkIn(checkIn(first, LocalDate(2024, 3, 1), LocalTime(8, 0), usedGroup = false))
    dependencies.checkIn(checkIn(second, LocalDate(2024, 3, 1), LocalTime(9, 0), usedGroup = false))

    // About 30 m from both places: the first stored one wins, not the nearest.
    assertEquals("first", dependencies.groupablePlace(52.52025, 13.4001)?.id)
    // About 560 m away.
    assertNull(dependencies.groupablePlace(52.5250, 13.4000))
  }

  @Test fun migrationsKeepDataAndLegacyLocationsBecomePlacesAndCheckIns() {
    // Starts the database at version one, with only the location table, so the whole migration
    // chain runs over real rows.
    val driver = AndroidSqliteDriver(VersionOneSchema, application, null)
    // The columns follow VersionOneSchema: id, then longitude, then latitude, then provider fixed
    // to gps. Three nullable readings stay NULL, and time, created and updated are last.
    val insertLocation = "INSERT INTO location VALUES (?, ?, ?, 'gps', NULL, NULL, NULL, ?, ?, ?)"
    // a and b share coordinates while c has another longitude; this decides which rows collapse
    // into one place later.
    listOf(Triple("a", 1_000L, 13.40), Triple("b", 2_000L, 13.40), Triple("c", 3_000L, 11.57)).forEach { (id, time, longitude) ->
      driver.execute(null, insertLocation, 6) {
        bindString(1, id)
        bindDouble(2, longitude)
        bindDouble(3, 52.52)
        bindLong(4, time)
        bindLong(5, time)
        bindLong(6, time)
      }
    }

    // Stops at version 8 so a place row can be written without a rating. The step from 8 to 10
    // must then fill that NULL for the NOT NULL column.
    QueryWrapper.schema.migrate(driver, 1, 8)
    // A place written while rating was still nullable.
    driver.execute(null, "INSERT INTO place (id, longitude, latitude, provider, created, updated, display) VALUES ('old', 1.0, 2.0, 'gps', 5, 6, 'Old')", 0)
    QueryWrapper.schema.migrate(driver, 8, 10)

    val ratingNotNull = driver.executeQuery(null, "SELECT \"notnull\" FROM pragma_table_info('place') WHERE name = 'rating'", 0).use { it.next(); it.getLong(0) }
    assertEquals(1L, ratingNotNull)

    val dependencies = dependencies(driver)
    val queryWrapper = dependencies.queryWrapper
    val old = queryWrapper.placeQueries.byId("old").executeAsOne()
    // The place written before the step comes out with rating 0, and its created millis read back
    // as an Instant.
    assertEquals(Triple("Old", 0, Instant.fromEpochMilliseconds(5)), Triple(old.display, old.rating, old.created))
    // The legacy rows survived every schema step, and that is why the in-app move is still needed.
    assertEquals(listOf("a", "b", "c"), queryWrapper.locationQueries.deprecatedMap().executeAsList().map { it.id })
    assertTrue(dependencies.migrater.needsLocationPlaceCheckInMigration())

    dependencies.migrater.migrateLocationPlaceCheckIn()

    // After the move the location table is empty.
    assertEquals(0L, queryWrapper.locationQueries.deprecatedCount().executeAsOne())
    // Locations with equal coordinates share the place of the first one.
    assertEquals(listOf("old", "a", "c"), queryWrapper.placeQueries.all().executeAsList().map { it.id })
    assertEquals(13.40, queryWrapper.placeQueries.byId("a").executeAsOne().longitude, 0.0)
    val checkIns = queryWrapper.checkInQueries.all().executeAsList()
    // Each check-in keeps its location id, and the check-in for b points at place a.
    assertEquals(listOf("a" to "a", "b" to "a", "c" to "c"), checkIns.map { it.id to it.place })
    // The check-in time is the 2 000 ms stored on location b.
    assertEquals(Instant.fromEpochMilliseconds(2_000), checkIns[1].time)
    // Every migrated check-in gets a local date, a local time and a zone.
    assertTrue(checkIns.all { it.localDate != null && it.localTime != null && it.timeZone != null })
  }

  @Test fun deletingTheLastCheckInDeletesThePlaceWithItsImages() {
    val dependencies = dependencies()
    val queryWrapper = dependencies.queryWrapper
    val home = place("home", 52.52, 13.40)
    dependencies.checkIn(checkIn(home, LocalDate(2024, 3, 1), LocalTime(8, 0), usedGroup = false))
    dependencies.checkIn(checkIn(home, LocalDate(2024, 3, 2), LocalTime(8, 0), usedGroup = true))
    // This path, relative to filesDir, matches the PlaceImage row, so deleting the place can find
    // the file.
    val image = File(application.filesDir, "locationhistory/home/image_1.jpg").apply { parentFile!!.mkdirs(); writeText("jpg") }
    queryWrapper.placeImageQueries.upsert(PlaceImage("image", "home", "locationhistory/home/image_1.jpg", Instant.fromEpochMilliseconds(1), 1, 1))

    // History is oldest first, so first is the 2024-03-01 check-in.
    val (first, second) = dependencies.history(LocationHistoryFilter(null, null))
    // Returns false while the place still has another check-in, and the place row stays unchanged.
    assertFalse(dependencies.delete(first))
    assertEquals(home, queryWrapper.placeQueries.byId("home").executeAsOneOrNull())

    // Returns true for the last check-in. The place, its image rows and the file on disk go with
    // it.
    assertTrue(dependencies.delete(second))
    assertNull(queryWrapper.placeQueries.byId("home").executeAsOneOrNull())
    assertEquals(emptyList<PlaceImage>(), queryWrapper.placeImageQueries.all().executeAsList())
    assertFalse(image.exists())
  }

  @Test fun filterSelectsByRatingsAndCountriesAndEmptyFiltersSelectEverything() {
    val dependencies = dependencies()
    listOf(place("berlin", 52.52, 13.40, rating = 5, countryCode = "DE"), place("paris", 48.86, 2.35, rating = 3, countryCode = "FR"), place("munich", 48.13, 11.57, rating = 3, countryCode = "DE"))
      .forEachIndexed { index, place -> dependencies.checkIn(checkIn(place, LocalDate(2024, 3, 1 + index), LocalTime(8, 0), usedGroup = false)) }

    // Null and empty sets both mean no restriction, and a place must match the rating set and the
    // country set together. With ratings 3 or 4 and countries DE or GB, only munich qualifies:
    // paris is rated 3 but is in FR, and berlin is in DE but rated 5.
    val expectations = mapOf(
      LocationHistoryFilter(null, null) to setOf("berlin", "paris", "munich"),
      LocationHistoryFilter(emptySet(), emptySet()) to setOf("berlin", "paris", "munich"),
      LocationHistoryFilter(setOf(3), null) to setOf("paris", "munich"),
      LocationHistoryFilter(null, setOf("DE")) to setOf("berlin", "munich"),
      LocationHistoryFilter(setOf(3, 4), setOf("DE", "GB")) to setOf("munich"),
      LocationHistoryFilter(setOf(1), null) to emptySet(),
    )
    expectations.forEach { (filter, placeIds) ->
      assertEquals("history $filter", placeIds, dependencies.history(filter).map { it.placeId }.toSet())
      assertEquals("rank $filter", placeIds, dependencies.rank(filter).map { it.id }.toSet())
    }
  }

  @Test fun exportThenImportRestoresEveryRow() {
    val dependencies = dependencies()
    val queryWrapper = dependencies.queryWrapper
    // Fills optional fields so the round trip covers more than the defaults.
    val home = place("home", 52.52, 13.40, rating = 4, countryCode = "DE").copy(countryName = "Germany", description = "Home", accuracy = 5f)
    // A time with 123 ms checks that fractions of a second survive export and import.
    dependencies.checkIn(checkIn(home, LocalDate(2024, 3, 1), LocalTime(8, 30, 15, 123_000_000), usedGroup = false))
    queryWrapper.placeImageQueries.upsert(PlaceImage("image", "home", "locationhistory/home/image_1.jpg", Instant.fromEpochMilliseconds(1), 640, 480))
    val places = queryWrapper.placeQueries.all().executeAsList()
    val checkIns = queryWrapper.checkInQueries.all().executeAsList()
    val placeImages = queryWrapper.placeImageQueries.all().executeAsList()

    val export = dependencies.importExport.export()
    // Empties the tables so the import has to recreate every row.
    dependencies.importExport.deleteAll()
    assertEquals(emptyList<Place>(), queryWrapper.placeQueries.all().executeAsList())

    dependencies.importExport.import(export)
    // Compared against both the original place and the list read before export.
    assertEquals(listOf(home), queryWrapper.placeQueries.all().executeAsList())
    assertEquals(places, queryWrapper.placeQueries.all().executeAsList())
    assertEquals(checkIns, queryWrapper.checkInQueries.all().executeAsList())
    assertEquals(placeImages, queryWrapper.placeImageQueries.all().executeAsList())
  }

  /**
   * Without an argument, each call gets a new unnamed in-memory database created from the current
   * schema. The migration test passes its own migrated driver instead.
   */
  private fun dependencies(driver: SqlDriver = AndroidSqliteDriver(QueryWrapper.schema, application, null)) = LocationHistoryDependencies(
    driver, SharedPreferencesSettings.Factory(application), AppConfiguration(), "", "", "", "",
    TimberLogger, FileHandler(application.filesDir), UnsupportedReporterFactory(),
  )

  private fun LocationHistoryDependencies.history(filter: LocationHistoryFilter): List<History> {
    var result: List<History>? = null
    // With trampoline schedulers the callback has already run when observeHistory returns, and
    // dispose ends the subscription. The !! below throws if nothing was emitted synchronously.
    database.observeHistory(filter) { result = it }.dispose()
    return result!!
  }

  private fun LocationHistoryDependencies.rank(filter: LocationHistoryFilter): List<Rank> {
    var result: List<Rank>? = null
    // Same synchronous pattern as history, for the rank list.
    database.observeRank(filter) { result = it }.dispose()
    return result!!
  }

  /**
   * Place takes longitude before latitude, while this helper takes latitude first. Created and
   * updated are fixed at 1 ms and 2 ms.
   */
  private fun place(id: String, latitude: Double, longitude: Double, rating: Int = 0, countryCode: String? = null) = Place(
    id, longitude, latitude, "gps", null, null, null, Instant.fromEpochMilliseconds(1), Instant.fromEpochMilliseconds(2),
    "Display $id", null, null, countryCode, null, null, null, null, null, null, null, rating,
  )

  private fun checkIn(place: Place, date: LocalDate, time: LocalTime, usedGroup: Boolean): PlaceCheckIn {
    // Check-ins are stored in UTC.
    val zoneDateTime = ZoneDateTime(TimeZone.UTC, date, time)
    return PlaceCheckIn(place, zoneDateTime, usedGroup)
  }

  /**
   * The first schema: only the location table, before display and description were added.
   */
  private object VersionOneSchema : SqlDriver.Schema {
    /**
     * Version 1 is where QueryWrapper.schema.migrate starts from in the migration test.
     */
    override val version = 1

    override fun create(driver: SqlDriver) {
      // The column order matters: the positional INSERT in the migration test relies on it.
      driver.execute(null, "CREATE TABLE location (id TEXT NOT NULL PRIMARY KEY, longitude REAL NOT NULL, latitude REAL NOT NULL, provider TEXT NOT NULL, accuracy REAL, altitude REAL, bearing REAL, time INTEGER NOT NULL, created INTEGER NOT NULL, updated INTEGER NOT NULL)", 0)
    }

    override fun migrate(driver: SqlDriver, oldVersion: Int, newVersion: Int) = Unit
  }
}
