/*
 * Bridges a Picasso load to the drawable callback used by PicassoChain.into(context). Unlike
 * BitMapTarget, the callback may fire more than once: first with the placeholder, then with either
 * the loaded bitmap as a BitmapDrawable or Picasso's error drawable.
 */
package com.vanniktech.imageloader.picasso

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import timber.log.Timber

internal class DrawableCallbackTarget(
  private val context: Context,
  private val callback: (drawable: Drawable?) -> Unit,
  private val source: String
) : Target {
  override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
    // The context's resources set the density of the wrapped bitmap.
    callback(BitmapDrawable(context.resources, bitmap))
  }

  override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
    if (e.shouldRecord()) Timber.tag(PicassoImageLoader.TAG).w(e, "Error loading $source")
    callback(errorDrawable)
  }

  override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
    callback(placeHolderDrawable)
  }
}
