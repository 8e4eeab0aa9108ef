/*
 * Declares SQLDelight queries over location rows: fetch by id, list all rows, upsert, count, and
 * delete one or all. Each fetch has two overloads: one passes every column to a caller's mapper,
 * and the other returns Location. Because it extends Transacter, callers can group these calls in
 * a single transaction.
 */
package com.vanniktech.feature.locationhistory

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import kotlinx.datetime.Instant

public interface LocationQueries : Transacter {
  public fun <T : Any> deprecatedById(
    id: String,
    mapper: (
      id: String,
      longitude: Double,
      latitude: Double,
      provider: String,
      accuracy: Float?,
      altitude: Double?,
      bearing: Float?,
      time: Instant,
      created: Instant,
      updated: Instant,
      display: String?,
      description: String?
    ) -> T
  ): Query<T>

  public fun deprecatedById(id: String): Query<Location>

  public fun <T : Any> deprecatedMap(mapper: (
    id: String,
    longitude: Double,
    latitude: Double,
    provider: String,
    accuracy: Float?,
    altitude: Double?,
    bearing: Float?,
    time: Instant,
    created: Instant,
    updated: Instant,
    display: String?,
    description: String?
  ) -> T): Query<T>

  public fun deprecatedMap(): Query<Location>

  public fun deprecatedUpsert(location: Location): Unit

  /**
   * The count comes back as a Query, so it can be executed once or observed like the other reads.
   */
  public fun deprecatedCount(): Query<Long>

  public fun deleteById(id: String): Unit

  public fun deleteAll(): Unit
}
