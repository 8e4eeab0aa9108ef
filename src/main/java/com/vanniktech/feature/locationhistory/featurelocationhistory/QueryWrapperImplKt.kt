@file:JvmName("QueryWrapperImplKt")

package com.vanniktech.feature.locationhistory.featurelocationhistory

import com.squareup.sqldelight.db.SqlDriver
import com.vanniktech.feature.locationhistory.CheckIn
import com.vanniktech.feature.locationhistory.Location
import com.vanniktech.feature.locationhistory.Place
import com.vanniktech.feature.locationhistory.PlaceImage
import com.vanniktech.feature.locationhistory.QueryWrapper
import kotlin.reflect.KClass

/**
 * Lets callers reach the schema through the class reference QueryWrapper::class, used to create a
 * database or migrate one to version 11.
 */
public val KClass<QueryWrapper>.schema: SqlDriver.Schema
  get() = QueryWrapperImpl.Schema

/**
 * Builds a QueryWrapper on the given driver. The driver's database must already be created or
 * migrated with schema.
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
