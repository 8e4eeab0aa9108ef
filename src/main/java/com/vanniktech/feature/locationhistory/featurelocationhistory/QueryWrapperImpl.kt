/*
 * Sets up a SQLDelight database for location history. Two extension members on the QueryWrapper
 * class reference hand out the schema and build QueryWrapperImpl. That class passes one driver to
 * every query object, and four of them also receive the column adapters it holds. The Schema
 * object either creates every table directly in its version-11 layout, or upgrades an older
 * database step by step, running each step whose version lies between oldVersion and newVersion in
 * ascending order. Both paths must end at the same table layout, so a change to one needs the
 * matching change in the other.
 */
package com.vanniktech.feature.locationhistory.featurelocationhistory

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.vanniktech.feature.locationhistory.CheckIn
import com.vanniktech.feature.locationhistory.Location
import com.vanniktech.feature.locationhistory.Place
import com.vanniktech.feature.locationhistory.PlaceImage
import com.vanniktech.feature.locationhistory.QueryWrapper
import history.CountryTripQueries
import kotlin.reflect.KClass

/**
 * Lets callers reach the schema through the class reference QueryWrapper::class, used to create a
 * database or migrate one to version 11.
 */
public val KClass<QueryWrapper>.schema: SqlDriver.Schema
  get() = QueryWrapperImpl.Schema

/**
 * Builds the implementation from the given driver and adapters. The adapters stay as internal
 * fields on QueryWrapperImpl, and the query classes receive that instance as their first argument.
 */
public fun KClass<QueryWrapper>.newInstance(
  driver: SqlDriver,
  checkInAdapter: CheckIn.Adapter,
  locationAdapter: Location.Adapter,
  placeAdapter: Place.Adapter,
  placeImageAdapter: PlaceImage.Adapter,
): QueryWrapper = QueryWrapperImpl(
  driver = driver,
  checkInAdapter = checkInAdapter,
  locationAdapter = locationAdapter,
  placeAdapter = placeAdapter,
  placeImageAdapter = placeImageAdapter
)

/**
 * Through TransacterImpl, transactions run on the same driver that each query object below
 * receives.
 */
internal class QueryWrapperImpl(
  driver: SqlDriver,
  internal val checkInAdapter: CheckIn.Adapter,
  internal val locationAdapter: Location.Adapter,
  internal val placeAdapter: Place.Adapter,
  internal val placeImageAdapter: PlaceImage.Adapter,
) : TransacterImpl(driver), QueryWrapper {
  // Each query object is built once per instance. The first four receive this, while
  // countryTripQueries gets only the driver and no adapter.
  override val checkInQueries: CheckInQueriesImpl = CheckInQueriesImpl(this, driver)
  override val locationQueries: LocationQueriesImpl = LocationQueriesImpl(this, driver)
  override val placeQueries: PlaceQueriesImpl = PlaceQueriesImpl(this, driver)
  override val placeImageQueries: PlaceImageQueriesImpl = PlaceImageQueriesImpl(this, driver)
  override val countryTripQueries: CountryTripQueries = CountryTripQueries(driver)

  object Schema : SqlDriver.Schema {
    override fun create(driver: SqlDriver) {
      // The place table is created in its final shape, with rating NOT NULL, which matches what
      // the version-9 rebuild in migrate produces.
      driver.execute(null, """
          |CREATE TABLE place (
          |  id TEXT NOT NULL PRIMARY KEY,
          |  longitude REAL NOT NULL,
          |  latitude REAL NOT NULL,
          |  provider TEXT NOT NULL,
          |  accuracy REAL,
          |  altitude REAL,
          |  bearing REAL,
          |  created INTEGER NOT NULL,
          |  updated INTEGER NOT NULL,
          |  display TEXT,
          |  description TEXT,
          |  adminArea TEXT,
          |  countryCode TEXT,
          |  featureName TEXT,
          |  locality TEXT,
          |  postalCode TEXT,
          |  subAdminArea TEXT,
          |  subThoroughfare TEXT,
          |  thoroughfare TEXT,
          |  countryName TEXT,
          |  rating INTEGER NOT NULL
          |)
        """.trimMargin(), 0)
      // checkIn and placeImage both reference place(id), so place is created first.
      driver.execute(null, """
          |CREATE TABLE checkIn (
          |  id TEXT NOT NULL PRIMARY KEY,
          |  time INTEGER NOT NULL,
          |  description TEXT,
          |  place TEXT NOT NULL,
          |  created INTEGER NOT NULL,
          |  updated INTEGER NOT NULL,
          |  localTime INTEGER,
          |  localDate INTEGER,
          |  timeZone TEXT,
          |  FOREIGN KEY (place) REFERENCES place(id)
          |)
        """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE location (
          |  id TEXT NOT NULL PRIMARY KEY,
          |  longitude REAL NOT NULL,
          |  latitude REAL NOT NULL,
          |  provider TEXT NOT NULL,
          |  accuracy REAL,
          |  altitude REAL,
          |  bearing REAL,
          |  time INTEGER NOT NULL,
          |  created INTEGER NOT NULL,
          |  updated INTEGER NOT NULL,
          |  display TEXT,
          |  description TEXT
          |)
        """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE placeImage (
          |  id TEXT NOT NULL PRIMARY KEY,
          |  place TEXT NOT NULL,
          |  path TEXT NOT NULL,
          |  created INTEGER NOT NULL,
          |  width INTEGER NOT NULL,
          |  height INTEGER NOT NULL,
          |  FOREIGN KEY (place) REFERENCES place(id)
          |)
        """.trimMargin(), 0)
      // The same constant is used in the version-10 migration step, so fresh and upgraded
      // databases get the same countryTrip definition.
      driver.execute(null, COUNTRY_TRIP_TABLE, 0)
    }

    override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int,
    ) {
      // Each step runs when oldVersion <= n and newVersion > n. For example, going from oldVersion
      // 6 to newVersion 11 runs the steps for n = 6, 7, 8, 9 and 10, in that order. The order
      // matters because the version-9 rebuild copies columns added by the earlier steps.
      if (oldVersion <= 1 && newVersion > 1) {
        driver.execute(null, "ALTER TABLE location ADD COLUMN display TEXT", 0)
      }
      if (oldVersion <= 2 && newVersion > 2) {
        driver.execute(null, "ALTER TABLE location ADD COLUMN description TEXT", 0)
      }
      if (oldVersion <= 3 && newVersion > 3) {
        // At this step place and checkIn are created without the columns that the later steps add,
        // so the ALTER statements that follow bring them up to date.
        driver.execute(null, """
            |CREATE TABLE place (
            |  id TEXT NOT NULL PRIMARY KEY,
            |  longitude REAL NOT NULL,
            |  latitude REAL NOT NULL,
            |  provider TEXT NOT NULL,
            |  accuracy REAL,
            |  altitude REAL,
            |  bearing REAL,
            |  created INTEGER NOT NULL,
            |  updated INTEGER NOT NULL,
            |  display TEXT,
            |  description TEXT
            |)
          """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE checkIn (
            |  id TEXT NOT NULL PRIMARY KEY,
            |  time INTEGER NOT NULL,
            |  description TEXT,
            |  place TEXT NOT NULL,
            |  created INTEGER NOT NULL,
            |  updated INTEGER NOT NULL,
            |  FOREIGN KEY (place) REFERENCES place(id)
            |)
          """.trimMargin(), 0)
      }
      // ALTER TABLE ADD COLUMN leaves existing rows with NULL in each new nullable column.
      if (oldVersion <= 4 && newVersion > 4) {
        driver.execute(null, "ALTER TABLE place ADD COLUMN adminArea TEXT", 0)
        driver.execute(null, "ALTER TABLE place ADD COLUMN countryCode TEXT", 0)
        driver.execute(null, "ALTER TABLE place ADD COLUMN featureName TEXT", 0)
        driver.execute(null, "ALTER TABLE place ADD COLUMN locality TEXT", 0)
        driver.execute(null, "ALTER TABLE place ADD COLUMN postalCode TEXT", 0)
        driver.execute(null, "ALTER TABLE place ADD COLUMN subAdminArea TEXT", 0)
        driver.execute(null, "ALTER TABLE place ADD COLUMN subThoroughfare TEXT", 0)
        driver.execute(null, "ALTER TABLE place ADD COLUMN thoroughfare TEXT", 0)
      }
      if (oldVersion <= 5 && newVersion > 5) {
        driver.execute(null, "ALTER TABLE place ADD COLUMN countryName TEXT", 0)
      }
      if (oldVersion <= 6 && newVersion > 6) {
        driver.execute(null, "ALTER TABLE checkIn ADD COLUMN localTime INTEGER", 0)
        driver.execute(null, "ALTER TABLE checkIn ADD COLUMN localDate INTEGER", 0)
        driver.execute(null, "ALTER TABLE checkIn ADD COLUMN timeZone TEXT", 0)
      }
      if (oldVersion <= 7 && newVersion > 7) {
        // rating is added here without NOT NULL, so existing rows get NULL. The version-9 step
        // rebuilds the table to make the column NOT NULL.
        driver.execute(null, "ALTER TABLE place ADD COLUMN rating INTEGER", 0)
      }
      if (oldVersion <= 8 && newVersion > 8) {
        driver.execute(null, """
            |CREATE TABLE placeImage (
            |  id TEXT NOT NULL PRIMARY KEY,
            |  place TEXT NOT NULL,
            |  path TEXT NOT NULL,
            |  created INTEGER NOT NULL,
            |  width INTEGER NOT NULL,
            |  height INTEGER NOT NULL,
            |  FOREIGN KEY (place) REFERENCES place(id)
            |)
          """.trimMargin(), 0)
      }
      if (oldVersion <= 9 && newVersion > 9) {
        // SQLite cannot add a NOT NULL constraint to an existing column, so place is rebuilt: a
        // copy is created as place2, filled from place, and then renamed over it.
        driver.execute(null, """
            |CREATE TABLE place2 (
            |  id TEXT NOT NULL PRIMARY KEY,
            |  longitude REAL NOT NULL,
            |  latitude REAL NOT NULL,
            |  provider TEXT NOT NULL,
            |  accuracy REAL,
            |  altitude REAL,
            |  bearing REAL,
            |  created INTEGER NOT NULL,
            |  updated INTEGER NOT NULL,
            |  display TEXT,
            |  description TEXT,
            |  adminArea TEXT,
            |  countryCode TEXT,
            |  featureName TEXT,
            |  locality TEXT,
            |  postalCode TEXT,
            |  subAdminArea TEXT,
            |  subThoroughfare TEXT,
            |  thoroughfare TEXT,
            |  countryName TEXT,
            |  rating INTEGER NOT NULL
            |)
          """.trimMargin(), 0)
        // The INSERT has no column list, so the SELECT must name the columns in place2's
        // declaration order. COALESCE turns a NULL rating into 0 so the row passes the NOT NULL
        // constraint. For example, NULL becomes 0, while 3 stays 3.
        driver.execute(null, """
            |INSERT INTO place2
            |SELECT id, longitude, latitude, provider, accuracy, altitude, bearing, created, updated, display, description, adminArea, countryCode, featureName, locality, postalCode, subAdminArea, subThoroughfare, thoroughfare, countryName, COALESCE(rating, 0) FROM place
          """.trimMargin(), 0)
        // The old table has to be dropped before the rename, because the name place is still in
        // use until then.
        driver.execute(null, "DROP TABLE place", 0)
        driver.execute(null, "ALTER TABLE place2 RENAME TO place", 0)
      }
      // Version 11 adds the trips to countries; existing rows of the other tables stay as they are.
      if (oldVersion <= 10 && newVersion > 10) {
        driver.execute(null, COUNTRY_TRIP_TABLE, 0)
      }
    }

    // When a step is added to migrate, this number must be raised and create updated to the new
    // layout.
    override val version: Int
      get() = 11

    // In countryTrip only id and country are required; trip and date may be NULL.
    private const val COUNTRY_TRIP_TABLE = "CREATE TABLE countryTrip (id TEXT NOT NULL PRIMARY KEY, country TEXT NOT NULL, trip TEXT, date INTEGER)"
  }
}
