package com.vanniktech.feature.locationhistory

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import com.vanniktech.time.LocalTime
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate

/**
 * Queries on the place table. Each read comes as one form returning Place (or Rank) and one feeding
 * the columns, in table order, to a mapper.
 */
interface PlaceQueries : Transacter {
  fun first(): Query<Place>

  /**
   * The mapper receives the columns in the order of the place table, so a change to that order has
   * to be made in every mapper.
   */
  fun <T : Any> first(mapper: (
    id: String,
    longitude: Double,
    latitude: Double,
    provider: String,
    accuracy: Float?,
    altitude: Double?,
    bearing: Float?,
    created: Instant,
    updated: Instant,
    display: String?,
    description: String?,
    adminArea: String?,
    countryCode: String?,
    featureName: String?,
    locality: String?,
    postalCode: String?,
    subAdminArea: String?,
    subThoroughfare: String?,
    thoroughfare: String?,
    countryName: String?,
    rating: Int,
  ) -> T): Query<T>

  /**
   * Places whose country code is null or empty, i.e. that still need reverse geocoding.
   */
  fun countCountryCodeNull(): Query<Long>

  /**
   * These are the rows that countCountryCodeNull counts.
   */
  fun allCountryCodeNull(): Query<Place>

  fun <T : Any> allCountryCodeNull(mapper: (
    id: String,
    longitude: Double,
    latitude: Double,
    provider: String,
    accuracy: Float?,
    altitude: Double?,
    bearing: Float?,
    created: Instant,
    updated: Instant,
    display: String?,
    description: String?,
    adminArea: String?,
    countryCode: String?,
    featureName: String?,
    locality: String?,
    postalCode: String?,
    subAdminArea: String?,
    subThoroughfare: String?,
    thoroughfare: String?,
    countryName: String?,
    rating: Int,
  ) -> T): Query<T>

  /**
   * Distinct country codes of all places; a missing code reads as "".
   */
  fun countries(): Query<String>

  /**
   * At most one row, since upsert keeps one row per id.
   */
  fun byId(id: String): Query<Place>

  fun <T : Any> byId(id: String, mapper: (
    id: String,
    longitude: Double,
    latitude: Double,
    provider: String,
    accuracy: Float?,
    altitude: Double?,
    bearing: Float?,
    created: Instant,
    updated: Instant,
    display: String?,
    description: String?,
    adminArea: String?,
    countryCode: String?,
    featureName: String?,
    locality: String?,
    postalCode: String?,
    subAdminArea: String?,
    subThoroughfare: String?,
    thoroughfare: String?,
    countryName: String?,
    rating: Int,
  ) -> T): Query<T>

  /**
   * Every place, unfiltered; searchPlaces filters this list in memory.
   */
  fun all(): Query<Place>

  fun <T : Any> all(mapper: (
    id: String,
    longitude: Double,
    latitude: Double,
    provider: String,
    accuracy: Float?,
    altitude: Double?,
    bearing: Float?,
    created: Instant,
    updated: Instant,
    display: String?,
    description: String?,
    adminArea: String?,
    countryCode: String?,
    featureName: String?,
    locality: String?,
    postalCode: String?,
    subAdminArea: String?,
    subThoroughfare: String?,
    thoroughfare: String?,
    countryName: String?,
    rating: Int,
  ) -> T): Query<T>

  /**
   * Places with their number of check-ins, most visited first. The empty flags switch a filter off
   * and must match their collection being empty.
   */
  fun rank(
    ratings: Collection<Int>,
    ratingsEmpty: Boolean,
    countries: Collection<String>,
    countriesEmpty: Boolean,
  ): Query<Rank>

  /**
   * The mapper gets rank first, then the place columns, then the three check-in columns. Pass each
   * empty flag as its collection's isEmpty().
   */
  fun <T : Any> rank(
    ratings: Collection<Int>,
    ratingsEmpty: Boolean,
    countries: Collection<String>,
    countriesEmpty: Boolean,
    mapper: (
      rank: Long,
      id: String,
      longitude: Double,
      latitude: Double,
      provider: String,
      accuracy: Float?,
      altitude: Double?,
      bearing: Float?,
      created: Instant,
      updated: Instant,
      display: String?,
      description: String?,
      adminArea: String?,
      countryCode: String?,
      featureName: String?,
      locality: String?,
      postalCode: String?,
      subAdminArea: String?,
      subThoroughfare: String?,
      thoroughfare: String?,
      countryName: String?,
      rating: Int,
      checkInTime: Instant,
      checkInLocalDate: LocalDate?,
      checkInLocalTime: LocalTime?,
    ) -> T,
  ): Query<T>

  /**
   * Inserts the place or replaces the row with the same id.
   */
  fun upsert(place: Place)

  fun deleteAll()

  fun deleteById(id: String)
}
