/*
 * Moves location-history data from older database shapes into newer ones. Each needs-check runs a
 * count query and reports whether any row still lacks the new shape. Each migrate method first
 * calls its check and returns early when nothing is left. It then reads the rows to convert
 * outside any transaction and writes every change inside one queryWrapper transaction, so a failed
 * run leaves no half-moved data.
 */
package com.vanniktech.feature.locationhistory

import com.google.android.gms.maps.model.LatLng
import com.vanniktech.time.ZoneDateTime
import kotlinx.datetime.TimeZone

class LocationHistoryMigrater(private val queryWrapper: QueryWrapper) {
  fun needsLocationPlaceCheckInMigration() = queryWrapper.locationQueries.deprecatedCount().executeAsOne() > 0

  fun needsAddressMigration() = queryWrapper.placeQueries.countCountryCodeNull().executeAsOne() > 0

  fun needsTimeZoneLocalDateTimeMigration() = queryWrapper.checkInQueries.countTimeZoneLocalDateTimeNull().executeAsOne() > 0

  fun migrateTimeZoneLocalDateTime() {
    // Running the migration again after it has finished does nothing, because the count is then
    // zero.
    if (!needsTimeZoneLocalDateTimeMigration()) return

    val checkIns = queryWrapper.checkInQueries.allTimeZoneLocalDateTimeNull().executeAsList()

    queryWrapper.transaction {
      checkIns.forEach { checkIn ->
        val zoneDateTime = ZoneDateTime.from(
          time = checkIn.time,
          defaultTimeZone = TimeZone.currentSystemDefault(),
        )

        // This upsert writes a copy of the row with only the three derived fields changed, and
        // every other column keeps its value.
        queryWrapper.checkInQueries.upsert(
          checkIn.copy(
            localTime = zoneDateTime.localTime,
            localDate = zoneDateTime.localDate,
            timeZone = zoneDateTime.timeZone,
          ),
        )
      }
    }
  }

  fun migrateLocationPlaceCheckIn() {
    if (!needsLocationPlaceCheckInMigration()) return

    val locations = queryWrapper.locationQueries.deprecatedMap().executeAsList()

    // Rows match only on equal coordinates, and groupBy keeps the order in which each coordinate
    // is first seen.
    val groupedByCoordinate = locations.groupBy { LatLng(it.latitude, it.longitude) }

    val placesAndCheckIns = groupedByCoordinate
      .map { group ->
        val location = group.value.first()

        val place = Place(
          id = location.id,
          longitude = location.longitude,
          latitude = location.latitude,
          provider = location.provider,
          accuracy = location.accuracy,
          altitude = location.altitude,
          bearing = location.bearing,
          created = location.created,
          updated = location.updated,
          display = location.display,
          description = null,
          adminArea = null,
          postalCode = null,
          featureName = null,
          thoroughfare = null,
          countryName = null,
          countryCode = null,
          locality = null,
          subThoroughfare = null,
          subAdminArea = null,
          rating = 0,
        )

        // Every row in the group becomes a check-in with the same id that points at the group's
        // place. In the example, check-ins 4, 7 and 9 all point to place 4.
        val checkIns = group.value.map { deprecated ->
          val zoneDateTime = ZoneDateTime.from(
            time = deprecated.time,
            defaultTimeZone = TimeZone.currentSystemDefault(),
          )

          CheckIn(
            id = deprecated.id,
            time = deprecated.time,
            description = deprecated.description,
            place = place.id,
            created = deprecated.created,
            updated = deprecated.updated,
            localTime = zoneDateTime.localTime,
            localDate = zoneDateTime.localDate,
            timeZone = zoneDateTime.timeZone,
          )
        }

        place to checkIns
      }

    queryWrapper.transaction {
      placesAndCheckIns.forEach { (place, checkIns) ->
        queryWrapper.placeQueries.upsert(place)

        checkIns.forEach {
          queryWrapper.checkInQueries.upsert(it)
          // Each old location row is deleted right after its check-in is written, which makes the
          // deprecated count drop to zero.
          queryWrapper.locationQueries.deleteById(it.id)
        }
      }
    }
  }
}
