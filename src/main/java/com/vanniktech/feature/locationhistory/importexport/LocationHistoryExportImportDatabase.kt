/*
 * Converts the location history tables to JSON strings and back, and can clear them. export reads
 * all rows from four tables and encodes each list with one shared Json. import decodes the strings
 * and writes the rows in one transaction, then runs the migrater if any locations came in.
 * deleteAll empties the tables, then deletes the stored files.
 */
package com.vanniktech.feature.locationhistory.importexport

import com.vanniktech.feature.locationhistory.LOCATION_HISTORY_DIRECTORY
import com.vanniktech.feature.locationhistory.LocationHistoryMigrater
import com.vanniktech.feature.locationhistory.QueryWrapper
import com.vanniktech.feature.locationhistory.jsonInstance
import com.vanniktech.file.FileHandler
import com.vanniktech.takeIfNotBlank
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import java.io.IOException

class LocationHistoryExportImportDatabase(
  private val queryWrapper: QueryWrapper,
  private val migrater: LocationHistoryMigrater,
  private val fileHandler: FileHandler,
) {
  /**
   * This instance is created on first use and shared by export and import, so both use the same
   * settings.
   */
  private val json: Json by lazy { jsonInstance() }

  @Throws(IOException::class)
  fun export(): LocationHistoryExport {
    val locations = queryWrapper.locationQueries.deprecatedMap().executeAsList()
    val places = queryWrapper.placeQueries.all().executeAsList()
    val checkIns = queryWrapper.checkInQueries.all().executeAsList()
    val placeImages = queryWrapper.placeImageQueries.all().executeAsList()

    // Each table becomes its own JSON array string. The place image rows are also returned
    // unencoded.
    return LocationHistoryExport(
      locationJson = json.encodeToString(ListSerializer(LocationDto.serializer()), locations.map { it.asDtoObject() }),
      placeJson = json.encodeToString(ListSerializer(PlaceDto.serializer()), places.map { it.asDtoObject() }),
      checkInJson = json.encodeToString(ListSerializer(CheckInDto.serializer()), checkIns.map { it.asDtoObject() }),
      placeImageJson = json.encodeToString(ListSerializer(PlaceImageDto.serializer()), placeImages.map { it.asDtoObject() }),
      placeImages = placeImages,
    )
  }

  fun import(export: LocationHistoryExport) {
    // A blank string gives an empty list instead of a decode error, so the other tables still
    // import.
    val locations = export.locationJson.takeIfNotBlank()?.let {
      json.decodeFromString(ListSerializer(LocationDto.serializer()), it)
    }.orEmpty()
    val places = export.placeJson.takeIfNotBlank()?.let { json.decodeFromString(ListSerializer(PlaceDto.serializer()), it) }.orEmpty()
    val checkIns = export.checkInJson.takeIfNotBlank()?.let { json.decodeFromString(ListSerializer(CheckInDto.serializer()), it) }.orEmpty()
    val placeImages = export.placeImageJson.takeIfNotBlank()?.let {
      json.decodeFromString(ListSerializer(PlaceImageDto.serializer()), it)
    }.orEmpty()

    // Decoding finishes before this point, so malformed JSON throws before any row is written.
    queryWrapper.transaction {
      locations.forEach { queryWrapper.locationQueries.deprecatedUpsert(it.asDatabaseObject()) }
      places.forEach { queryWrapper.placeQueries.upsert(it.asDatabaseObject()) }
      checkIns.forEach { queryWrapper.checkInQueries.upsert(it.asDatabaseObject()) }
      placeImages.forEach { queryWrapper.placeImageQueries.upsert(it.asDatabaseObject()) }
    }

    // This runs outside the transaction, and only when at least one location row was imported.
    if (locations.isNotEmpty()) {
      migrater.migrateLocationPlaceCheckIn()
    }
  }

  fun deleteAll() {
    queryWrapper.transaction {
      queryWrapper.checkInQueries.deleteAll()
      queryWrapper.placeImageQueries.deleteAll()
      queryWrapper.placeQueries.deleteAll()
      queryWrapper.locationQueries.deleteAll()
    }
    // This runs after the transaction, so if deleting rows throws, the files stay in place.
    fileHandler.deleteAllFiles(LOCATION_HISTORY_DIRECTORY)
  }
}
