/*
 * Wires the location-history feature from a SQL driver, a settings factory and configuration
 * values. One query wrapper, built from the driver, backs the database, notifications, migrater
 * and import/export objects. The class runs multi-step writes such as check-ins and deletes inside
 * transactions, so places, check-ins, image rows and stored files change together. It also folds
 * histories into per-country stats. Top-level extensions format, share and locate History, Place,
 * Rank and CheckIn values.
 */
package com.vanniktech.feature.locationhistory

import com.google.android.gms.maps.model.LatLng
import com.russhwolf.settings.Settings
import com.squareup.sqldelight.db.SqlDriver
import com.vanniktech.ExcludesMode
import com.vanniktech.UnsupportedReporterFactory
import com.vanniktech.feature.AppConfiguration
import com.vanniktech.feature.gps.coordinates
import com.vanniktech.feature.gps.distanceMeters
import com.vanniktech.feature.i18n.Country
import com.vanniktech.feature.locationhistory.data.LocationHistoryDatabase
import com.vanniktech.feature.locationhistory.data.RealLocationHistoryDatabase
import com.vanniktech.feature.locationhistory.data.createQueryWrapper
import com.vanniktech.feature.locationhistory.importexport.LocationHistoryExportImportDatabase
import com.vanniktech.feature.locationhistory.notifications.LocationHistoryNotifications
import com.vanniktech.feature.locationhistory.notifications.RealLocationHistoryNotifications
import com.vanniktech.file.FileHandler
import com.vanniktech.logging.Logger
import com.vanniktech.takeIfNotBlank
import com.vanniktech.time.DateRenderer
import com.vanniktech.time.LocalTime
import com.vanniktech.time.ZoneDateTime
import com.vanniktech.time.renderDateTime
import com.vanniktech.time.streakCount
import java.util.UUID
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate

class LocationHistoryDependencies(
    sqlDriver: SqlDriver,
    settingsFactory: Settings.Factory,
    val appConfiguration: AppConfiguration,
    val bannerHomeId: String,
    val interstitialHomeId: String,
    val rewardedInterstitialUnlimitedLocationsId: String,
    val rewardedInterstitialUnlimitedFiltersId: String,
    val logger: Logger,
    val fileHandler: FileHandler,
    unsupportedReporterFactory: UnsupportedReporterFactory,
    val clock: Clock = Clock.System,
) {
  /**
   * Property initializers run in declaration order, so this must stay above every property that
   * passes queryWrapper along.
   */
  val queryWrapper = createQueryWrapper(sqlDriver)
  val database: LocationHistoryDatabase = RealLocationHistoryDatabase(queryWrapper)
  val locationHistoryNotifications: LocationHistoryNotifications = RealLocationHistoryNotifications(clock, queryWrapper)
  val preferences: LocationHistoryPreferences = SettingsLocationHistoryPreferences(
    settings = settingsFactory.create(),
    clock = clock,
  )
  val migrater: LocationHistoryMigrater = LocationHistoryMigrater(queryWrapper)
  /**
   * Needs migrater, which is why migrater is declared first.
   */
  val importExport: LocationHistoryExportImportDatabase = LocationHistoryExportImportDatabase(queryWrapper, migrater, fileHandler)
  /**
   * Used only by countries() to choose which unmapped country codes get logged.
   */
  private val unsupportedReporterCountries = unsupportedReporterFactory.create("unsupported-countries", emptySet(), ExcludesMode.FULL_MATCH)

  /**
   * Upserts the first place back unchanged, a write that leaves its data as is. With no places it
   * does nothing.
   */
  fun triggerDatabaseUpdate() {
    queryWrapper.placeQueries.first().executeAsOneOrNull()?.let(queryWrapper.placeQueries::upsert)
  }

  /**
   * Scans every place in query order and returns the first one within the grouping distance, not
   * the nearest one. With a distance of 100 and places at 90 m and 40 m, it returns whichever
   * comes first.
   */
  fun groupablePlace(latitude: Double, longitude: Double): Place? = queryWrapper.placeQueries.all().executeAsList().firstOrNull {
    it.distanceMeters(latitude, longitude) <= preferences.locationGroupingDistance
  }

  /**
   * A grouped check-in reuses an existing place, so only the check-in is written. The transaction
   * stores place and check-in together or not at all.
   */
  fun checkIn(placeCheckIn: PlaceCheckIn) {
    queryWrapper.transaction {
      if (!placeCheckIn.usedGroup) {
        queryWrapper.placeQueries.upsert(placeCheckIn.place)
      }
      queryWrapper.checkInQueries.upsert(placeCheckIn.checkIn)
    }
  }

  /**
   * Makes a new check-in with a random id for the same place at the given zoned time. The current
   * clock instant fills two of its fields.
   */
  fun duplicate(history: History, zoneDateTime: ZoneDateTime) {
    val instant = clock.now()
    queryWrapper.checkInQueries.upsert(CheckIn(UUID.randomUUID().toString(), zoneDateTime.instant, null, history.placeId, instant, instant, zoneDateTime.localTime, zoneDateTime.localDate, zoneDateTime.timeZone))
  }

  fun delete(history: History): Boolean {
    return delete(history.placeId, history.checkInId)
  }

  fun delete(checkIn: CheckIn): Boolean {
    return delete(checkIn.place, checkIn.id)
  }

  /**
   * Removes every check-in of the place, then its image rows, its row and its file directory.
   */
  fun delete(place: Place) {
    return queryWrapper.transaction {
      queryWrapper.checkInQueries.deleteByPlace(place.id)
      deletePlace(place.id)
    }
  }

  /**
   * Drops the image row and deletes the image file at its path.
   */
  fun delete(placeImage: PlaceImage) {
    return queryWrapper.transaction {
      queryWrapper.placeImageQueries.deleteById(placeImage.id)
      fileHandler.deleteFile(placeImage.path)
    }
  }

  private fun delete(placeId: String, checkInId: String): Boolean {
    // The count is read before deleting, so 1 means this is the place's last check-in. A place
    // with 3 check-ins returns false and keeps the place.
    val placeCount = queryWrapper.checkInQueries.countByPlace(placeId).executeAsOne()

    return queryWrapper.transactionWithResult {
      queryWrapper.checkInQueries.deleteById(checkInId)

      // The place goes away together with its last check in.
      if (placeCount == 1L) {
        deletePlace(placeId)
        true
      } else {
        false
      }
    }
  }

  /**
   * Clears image rows before the place row, then deletes the directory "locationhistory/" followed
   * by the place id.
   */
  private fun deletePlace(placeId: String) {
    queryWrapper.placeImageQueries.deleteByPlace(placeId)
    queryWrapper.placeQueries.deleteById(placeId)
    fileHandler.deleteAllFiles("$LOCATION_HISTORY_DIRECTORY$placeId")
  }

  /**
   * Merges only consecutive histories with the same Country into one stat, so the result holds
   * runs, not groups. For DE, DE, FR, DE the runs are DE 2, FR 1, DE 1, returned reversed as DE 1,
   * FR 1, DE 2. Ids come from each run's position.
   */
  fun countries(histories: List<History>): List<CountryStat>? {
    val countryStats = mutableListOf<CountryStat>()
    val unknownCountryCodes = linkedSetOf<String>()
    histories.forEach { history ->
      val countryCode = history.placeCountryCode
      val country = Country.fromCode(countryCode)
      // Collects codes that are non-blank, not all digits and not mapped to a Country, for
      // reporting.
      if (!countryCode.isNullOrBlank() && country == Country.UNKNOWN && !countryCode.all { it.isDigit() }) {
        unknownCountryCodes.add(countryCode)
      }
      val currentCountryStat = countryStats.lastOrNull()

      // Different unmapped codes all map to Country.UNKNOWN, so they share one run that keeps the
      // first code.
      if (currentCountryStat?.country == country) {
        currentCountryStat.count++
        currentCountryStat.latLngs.add(history.asLatLng())
      } else {
        val countryStat = CountryStat(
          id = "country-stat-${countryStats.size}",
          country = country,
          countryCode = countryCode ?: "",
          count = 1,
          latLngs = mutableListOf(history.asLatLng()),
        )
        countryStats.add(countryStat)
      }
    }

    val reportableUnknownCountryCodes = unsupportedReporterCountries.reportable(unknownCountryCodes)
    if (reportableUnknownCountryCodes.isNotEmpty()) {
      logger.w("LocationHistoryTimeline", UnsupportedOperationException("Total: ${countryStats.toSet().size} countries - unsupported countries: ${reportableUnknownCountryCodes.joinToString()}"))
    }

    // An empty list or one where every stat is unknown gives null.
    return countryStats.reversed().filtered()
  }
}

internal const val LOCATION_PROVIDER_USER = "user"
/**
 * Ends with a slash so a place id can be appended directly.
 */
internal const val LOCATION_HISTORY_DIRECTORY = "locationhistory/"
internal const val IMAGE_ENDING = ".jpg"
internal const val DATABASE_CHECK_IN_JSON_NAME = "checkIn.json"
internal const val DATABASE_LOCATION_HISTORY_JSON_NAME = "locationHistory.json"
internal const val DATABASE_PLACE_IMAGE_JSON_NAME = "placeImage.json"
internal const val DATABASE_PLACE_JSON_NAME = "place.json"
internal const val DEEPLINK_SCHEME = "locationhistory"
internal const val DEEPLINK_ACTION_CHECK_IN = "check-in"
internal const val DEEPLINK_HOST_MAP = "map"

// Null when no stat has a known country.
private fun List<CountryStat>.filtered(): List<CountryStat>? = if (all { it.country == Country.UNKNOWN }) null else this

fun History.coordinates() = coordinates(placeLatitude, placeLongitude)

fun Rank.coordinates() = coordinates(latitude, longitude)

fun Place.coordinates() = coordinates(latitude, longitude)

fun History.asLatLng() = LatLng(placeLatitude, placeLongitude)

fun Place.asLatLng() = LatLng(latitude, longitude)

fun History.renderedTime() = renderedTime(checkInLocalDate, checkInLocalTime, checkInTime)

fun Rank.renderedTime() = renderedTime(checkInLocalDate, checkInLocalTime, checkInTime)

fun CheckIn.renderedTime() = renderedTime(localDate, localTime, time)

/**
 * Uses the stored local date and time only when both are present. Otherwise it renders the
 * instant.
 */
private fun renderedTime(checkInLocalDate: LocalDate?, checkInLocalTime: LocalTime?, checkInTime: Instant) = if (checkInLocalDate != null && checkInLocalTime != null) DateRenderer().renderDateTime(checkInLocalDate, checkInLocalTime) else DateRenderer().renderDateTime(checkInTime)

fun Place.shareText(): String {
  return shareText(display, description, rating, latitude, longitude)
}

fun History.shareText(): String {
  return shareText(placeDisplay, placeDescription, placeRating, placeLatitude, placeLongitude)
}

/**
 * Blank display and description lines are dropped, and lines are joined with newlines. A rating of
 * 3 becomes "★★★☆☆", and a rating of 0 adds no star line.
 */
private fun shareText(display: String?, description: String?, rating: Int, latitude: Double, longitude: Double) = listOfNotNull(
  display.takeIfNotBlank(),
  description.takeIfNotBlank(),
  if (rating > 0) "★".repeat(rating) + "☆".repeat(5 - rating) else null,
  "https://www.google.com/maps/search/?api=1&query=$latitude,$longitude",
  coordinates(latitude, longitude),
).joinToString("\n")

/**
 * Falls back to the coordinate text only when display is null, not when it is blank.
 */
fun Place.display(): String {
  return display ?: coordinates()
}

fun History.display(): String {
  return placeDisplay ?: coordinates()
}

fun Place.distanceMeters(latitude: Double, longitude: Double): Double = distanceMeters(this.latitude, this.longitude, latitude, longitude)

/**
 * Unlike the member countries(), this groups all histories with the same code across the whole
 * list, sorts by count descending and logs nothing. DE, FR, DE gives DE 2, FR 1. A null code forms
 * its own group with the id "country-stat-null".
 */
fun List<History>.countries(): List<CountryStat>? = this
  .groupBy { it.placeCountryCode }
  .map {
    CountryStat(
      id = "country-stat-${it.key}",
      country = Country.fromCode(it.key),
      countryCode = it.key.orEmpty(),
      count = it.value.size,
      latLngs = it.value.map(History::asLatLng).toMutableList(),
    )
  }
  .sortedByDescending(CountryStat::count)
  .filtered()

/**
 * Counts the streak from each history's check-in local date.
 */
fun List<History>.streakCount() = streakCount(historyItems = this, date = { it.checkInLocalDate })
