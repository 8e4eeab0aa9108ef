/*
 * Makes bitmaps of the check-in icon, tinted with a color and scaled by a factor. Each color and
 * factor pair is drawn once and then served from an in-memory map.
 */
package com.vanniktech.feature.locationhistory

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import com.vanniktech.ui.drawable
import com.vanniktech.ui.tinted
import kotlin.math.ceil

internal class LocationHistoryPinFactory(private val context: Context) {
  private val cache: MutableMap<Int, Bitmap> = mutableMapOf()

  fun create(color: Int, factor: Float): Bitmap {
    // The key mixes the color with the float's raw bits.
    val key = 31 * color + factor.toBits()
    return cache.getOrPut(key) {
      val baseDrawable = context.drawable(R.drawable.ic_check_in).tinted(color)

      // Sizes are rounded up, so a 24px icon at factor 1.1 gives 26.4, which becomes 27.
      val width = ceil(baseDrawable.intrinsicWidth * factor).toInt()
      val height = ceil(baseDrawable.intrinsicHeight * factor).toInt()

      val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
      val canvas = Canvas(result)
      baseDrawable.setBounds(0, 0, width, height)
      baseDrawable.draw(canvas)
      result
    }
  }
}
