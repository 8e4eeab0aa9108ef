/*
 * Declares the SQLDelight query surface for check-ins: lookups by id, by place or of all rows,
 * counts, deletes, an upsert, a latest-date query, per-country stats and a filtered history join
 * with places. Each select comes in two forms, one returning the generated row type and a generic
 * one that hands every column to a caller-supplied mapper, so callers can build their own type
 * directly. Because it extends Transacter, several of these calls can run inside one transaction.
 */
package com.vanniktech.feature.locationhistory

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import com.vanniktech.time.LocalTime
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone

interface CheckInQueries : Transacter {
  fun byId(id: String): Query<CheckIn>

  /**
   * The mapper's parameters follow the CheckIn constructor in order and type, so ::CheckIn fits as
   * the mapper.
   */
  fun <T : Any> byId(
    id: String,
    mapper: (
      id: String,
      time: Instant,
      description: String?,
      place: String,
      created: Instant,
      updated: Instant,
      local_time: LocalTime?,
      local_date: LocalDate?,
      time_zone: TimeZone?,
    ) -> T,
  ): Query<T>

  fun byPlaceId(placeId: String): Query<CheckIn>

  fun <T : Any> byPlaceId(
    placeId: String,
    mapper: (
      id: String,
      time: Instant,
      description: String?,
      place: String,
      created: Instant,
      updated: Instant,
      local_time: LocalTime?,
      local_date: LocalDate?,
      time_zone: TimeZone?,
    ) -> T,
  ): Query<T>

  fun all(): Query<CheckIn>

  fun <T : Any> all(mapper: (
    id: String,
    time: Instant,
    description: String?,
    place: String,
    created: Instant,
    updated: Instant,
    local_time: LocalTime?,
    local_date: LocalDate?,
    time_zone: TimeZone?,
  ) -> T): Query<T>

  /**
   * Takes a whole CheckIn, so every column value comes from that one object.
   */
  fun upsert(checkIn: CheckIn)

  fun countTimeZoneLocalDateTimeNull(): Query<Long>

  fun allTimeZoneLocalDateTimeNull(): Query<CheckIn>

  fun <T : Any> allTimeZoneLocalDateTimeNull(mapper: (
    id: String,
    time: Instant,
    description: String?,
    place: String,
    created: Instant,
    updated: Instant,
    local_time: LocalTime?,
    local_date: LocalDate?,
    time_zone: TimeZone?,
  ) -> T): Query<T>

  fun countByPlace(place: String): Query<Long>

  fun deleteByPlace(place: String)

  fun deleteById(id: String)

  fun deleteAll()

  /**
   * The mapper receives the latest local date as a Long, its stored form, not a LocalDate; null
   * when there is no check-in.
   */
  fun latestLocalDate(): Query<LatestLocalDate>

  fun <T : Any> latestLocalDate(mapper: (latestLocalDate: Long?) -> T): Query<T>

  fun checkInCountryStats(): Query<CheckInCountryStats>

  /**
   * The mapper's order, count then code, matches the CheckInCountryStats constructor, so
   * ::CheckInCountryStats fits here.
   */
  fun <T : Any> checkInCountryStats(mapper: (countryCheckIns: Long, countryCode: String) -> T): Query<T>

  /**
   * Each collection comes with its own Boolean saying whether it is empty; the query receives both
   * separately, so callers must pass a flag that matches its collection.
   */
  fun history(
    ratings: Collection<Int>,
    ratingsEmpty: Boolean,
    countries: Collection<String>,
    countriesEmpty: Boolean,
  ): Query<History>

  /**
   * Nullable place columns reach the mapper nullable, so a row is still mapped when its place has
   * no name or geocoded address.
   */
  fun <T : Any> history(
    ratings: Collection<Int>,
    ratingsEmpty: Boolean,
    countries: Collection<String>,
    countriesEmpty: Boolean,
    mapper: (
      checkInId: String,
      checkInTime: Instant,
      checkInLocalTime: LocalTime?,
      checkInLocalDate: LocalDate?,
      checkInPlace: String,
      placeId: String,
      placeLongitude: Double,
      placeLatitude: Double,
      placeDisplay: String?,
      placeDescription: String?,
      placeRating: Int,
      placeCountryCode: String?,
    ) -> T,
  ): Query<T>
}
