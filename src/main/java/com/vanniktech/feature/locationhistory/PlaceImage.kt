/*
 * Describes one picture attached to a place by the place's id, with its file path, creation time,
 * width and height.
 */
package com.vanniktech.feature.locationhistory

import com.squareup.sqldelight.ColumnAdapter
import kotlinx.datetime.Instant

data class PlaceImage(
  val id: String,
  val place: String,
  val path: String,
  val created: Instant,
  val width: Int,
  val height: Int,
) {
  /**
   * Converts only created, the sole Instant column, to and from a Long.
   */
  class Adapter(
    val createdAdapter: ColumnAdapter<Instant, Long>,
  )

  override fun toString(): String = """
  |PlaceImage [
  |  id: $id
  |  place: $place
  |  path: $path
  |  created: $created
  |  width: $width
  |  height: $height
  |]
  """.trimMargin()
}
