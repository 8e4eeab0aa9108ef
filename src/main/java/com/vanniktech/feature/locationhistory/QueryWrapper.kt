/*
 * Database entry point that groups the per-table query objects and transaction support behind one
 * interface. Callers build it through invoke, which hands the driver and column adapters to the
 * generated implementation, and they use schema to create or migrate the database on that driver.
 */
package com.vanniktech.feature.locationhistory

import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver
import com.vanniktech.feature.locationhistory.featurelocationhistory.newInstance
import com.vanniktech.feature.locationhistory.featurelocationhistory.schema

interface QueryWrapper : Transacter {
  val checkInQueries: CheckInQueries
  val locationQueries: LocationQueries
  val placeQueries: PlaceQueries
  val placeImageQueries: PlaceImageQueries
  val countryTripQueries: history.CountryTripQueries

  companion object {
    operator fun invoke(
        driver: SqlDriver,
        checkInAdapter: CheckIn.Adapter,
        locationAdapter: Location.Adapter,
        placeAdapter: Place.Adapter,
        placeImageAdapter: PlaceImage.Adapter
    ): QueryWrapper = QueryWrapper::class.newInstance(
        driver,
        checkInAdapter,
        locationAdapter,
        placeAdapter,
        placeImageAdapter
    )

    /**
     * Resolved from the generated code on every access.
     */
    val schema: SqlDriver.Schema
      get() = QueryWrapper::class.schema
  }
}
