/*
 * Declares the queries for stored place images as a Transacter, so several calls can share one
 * transaction. Each lookup comes in two forms: one yields PlaceImage rows, the other passes the
 * six column values to a caller's mapper and yields its result.
 */
package com.vanniktech.feature.locationhistory

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import kotlinx.datetime.Instant

interface PlaceImageQueries : Transacter {
  fun all(): Query<PlaceImage>

  /**
   * Returning a non-null T lets callers build their own type straight from the columns.
   */
  fun <T : Any> all(mapper: (
    id: String,
    place: String,
    path: String,
    created: Instant,
    width: Int,
    height: Int,
  ) -> T): Query<T>

  fun byId(id: String): Query<PlaceImage>

  fun <T : Any> byId(id: String, mapper: (
    id: String,
    place: String,
    path: String,
    created: Instant,
    width: Int,
    height: Int,
  ) -> T): Query<T>

  fun byPlaceId(place: String): Query<PlaceImage>

  fun <T : Any> byPlaceId(place: String, mapper: (
    id: String,
    place: String,
    path: String,
    created: Instant,
    width: Int,
    height: Int,
  ) -> T): Query<T>

  fun upsert(placeImage: PlaceImage)

  fun deleteById(id: String)

  /**
   * Removes the images whose place column matches the given id.
   */
  fun deleteByPlace(place: String)

  fun deleteAll()
}
