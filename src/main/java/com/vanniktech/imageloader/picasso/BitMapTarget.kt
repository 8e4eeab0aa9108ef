/*
 * Adapts a Picasso Target to the plain bitmap callback used by PicassoChain.intoBitmap, discarding
 * the error drawable Picasso offers on failure.
 */
package com.vanniktech.imageloader.picasso

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import timber.log.Timber

/**
 * Passes successful loads on; a failure is logged and passed on as null.
 */
internal class BitMapTarget(
  private val callback: (bitmap: Bitmap?) -> Unit,
  private val source: String
) : Target {
  override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
    callback(bitmap)
  }

  override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
    // Only exceptions for which shouldRecord() is true are logged, tagged with the loader's tag
    // and the request source.
    if (e.shouldRecord()) Timber.tag(PicassoImageLoader.TAG).w(e, "Error loading $source")
    callback(null)
  }

  /**
   * The placeholder is ignored, so the callback gets only the final outcome, never an interim
   * value.
   */
  override fun onPrepareLoad(placeHolderDrawable: Drawable?) = Unit
}
