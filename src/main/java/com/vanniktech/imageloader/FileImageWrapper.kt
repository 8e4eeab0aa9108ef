/*
 * Pairs an image file with its path and a timestamp, and reads its size from the file.
 */
package com.vanniktech.imageloader

import java.io.File
import java.time.Instant

data class FileImageWrapper(
        val file: File,
        val imagePath: String,
        val now: Instant
) {
  fun imageSize() = file.imageSize()
}
