/*
 * Reads an image file's pixel size and rotation state from bounds decoding and EXIF orientation,
 * without loading the pixels.
 */
package com.vanniktech.imageloader

import android.graphics.BitmapFactory
import androidx.exifinterface.media.ExifInterface
import java.io.File

fun File.imageSize(): ImageSize {
  val options = BitmapFactory.Options()
  // Bounds-only decoding fills outWidth and outHeight without allocating a bitmap.
  options.inJustDecodeBounds = true
  BitmapFactory.decodeFile(absolutePath, options)
  val height = options.outHeight
  val width = options.outWidth
  // Rotated images report their dimensions swapped.
  return when (ExifInterface(this).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)) {
    // For a quarter-turn tag the values are swapped, so an image stored 4000 wide by 3000 high
    // yields ImageSize(3000, 4000).
    ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_ROTATE_270, ExifInterface.ORIENTATION_TRANSPOSE, ExifInterface.ORIENTATION_TRANSVERSE -> ImageSize(height, width)
    else -> ImageSize(width, height)
  }
}

/**
 * This is true only for the four quarter-turn orientation tags. The image's own width and height
 * are never compared.
 */
fun File.isLandscape(): Boolean = when (ExifInterface(this).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)) {
  ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_ROTATE_270, ExifInterface.ORIENTATION_TRANSPOSE, ExifInterface.ORIENTATION_TRANSVERSE -> true
  else -> false
}
