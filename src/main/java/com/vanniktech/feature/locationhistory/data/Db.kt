/*
 * Builds the QueryWrapper over a given SqlDriver and plugs in the shared database column adapters
 * for the check-in, location, place and place image tables, so that stored values are converted
 * through them on every read and write.
 */
package com.vanniktech.feature.locationhistory.data

import com.squareup.sqldelight.db.SqlDriver
import com.vanniktech.feature.database.InstantAdapter
import com.vanniktech.feature.database.LocalDateAdapter
import com.vanniktech.feature.database.LocalTimeAdapter
import com.vanniktech.feature.database.TimeZoneAdapter
import com.vanniktech.feature.locationhistory.CheckIn
import com.vanniktech.feature.locationhistory.Location
import com.vanniktech.feature.locationhistory.Place
import com.vanniktech.feature.locationhistory.PlaceImage
import com.vanniktech.feature.locationhistory.QueryWrapper

/**
 * Adapters are passed by position, so each list must follow the parameter order of the generated
 * Adapter constructor, and reordering can attach an adapter to the wrong column.
 */
fun createQueryWrapper(driver: SqlDriver): QueryWrapper = QueryWrapper(
  driver = driver,
  checkInAdapter = CheckIn.Adapter(
    InstantAdapter,
    InstantAdapter,
    InstantAdapter,
    LocalTimeAdapter,
    LocalDateAdapter,
    TimeZoneAdapter
  ),
  locationAdapter = Location.Adapter(
    InstantAdapter,
    InstantAdapter,
    InstantAdapter
  ),
  placeAdapter = Place.Adapter(
    InstantAdapter,
    InstantAdapter
  ),
  placeImageAdapter = PlaceImage.Adapter(
    InstantAdapter
  )
)
