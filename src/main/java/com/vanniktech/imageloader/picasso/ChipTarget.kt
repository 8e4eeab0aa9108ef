/*
 * Drives a Chip's close icon from a Picasso load. The icon is first set to the placeholder. It is
 * then replaced either by the loaded bitmap, wrapped as a BitmapDrawable, or by the error drawable
 * Picasso passes on failure.
 */
package com.vanniktech.imageloader.picasso

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.google.android.material.chip.Chip
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import timber.log.Timber

internal class ChipTarget(
  private val chip: Chip,
  private val source: String
) : Target {
  override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
    // Wrapping with the chip's resources gives the drawable the chip's display density.
    chip.closeIconDrawable = BitmapDrawable(chip.resources, bitmap)
  }

  override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
    if (e.shouldRecord()) Timber.tag(PicassoImageLoader.TAG).w(e, "Error loading $source")
    // A null errorDrawable clears the close icon rather than keeping the placeholder.
    chip.closeIconDrawable = errorDrawable
  }

  override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
    chip.closeIconDrawable = placeHolderDrawable
  }
}
