/*
 * Serves image requests whose source is an inline base64 string by decoding it on the calling
 * thread instead of going through Picasso. The sizing options are accepted and ignored, each
 * returning the same chain. Only error() stores state, which is used as the fallback when decoding
 * yields nothing. Every into method decodes afresh through the bitmap getter, delivers its result
 * before returning, and returns EmptyImageDisposable because nothing stays pending to cancel.
 */
package com.vanniktech.imageloader.picasso

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Base64
import android.view.View
import android.widget.ImageView
import com.google.android.material.chip.Chip
import com.vanniktech.imageloader.EmptyImageDisposable
import com.vanniktech.imageloader.ImageDisposable
import com.vanniktech.imageloader.ImageLoader
import com.vanniktech.imageloader.ImageSize
import timber.log.Timber

class Base64Chain(private val value: String) : ImageLoader.Chain {
  private var error: Drawable? = null

  override fun fit() = this

  override fun centerCrop() = this

  override fun error(drawable: Drawable): Base64Chain {
    error = drawable
    return this
  }

  override fun resize(width: Int, height: Int) = this

  override fun scaleImageViewToImageAspectRatio(maxWidth: Int) = this

  override fun into(imageView: ImageView, callback: (imageSize: ImageSize?) -> Unit): ImageDisposable {
    val b = bitmap
    val e = error

    // The decoded bitmap wins over the error drawable; with neither, the view is hidden and the
    // callback is never invoked.
    when {
      b != null -> {
        imageView.setImageBitmap(b)
        imageView.visibility = View.VISIBLE
        callback(ImageSize(b.width, b.height))
      }
      e != null -> {
        imageView.setImageDrawable(e)
        imageView.visibility = View.VISIBLE
        callback(ImageSize(e.intrinsicWidth, e.intrinsicHeight))
      }
      else -> imageView.visibility = View.GONE
    }

    return EmptyImageDisposable
  }

  override fun into(context: Context, callback: (drawable: Drawable?) -> Unit): ImageDisposable {
    callback(drawable(context))
    return EmptyImageDisposable
  }

  override fun intoClose(chip: Chip): ImageDisposable {
    chip.closeIconDrawable = drawable(chip.context)
    return EmptyImageDisposable
  }

  override fun intoBitmap(callback: (bitmap: Bitmap?) -> Unit): ImageDisposable {
    callback(bitmap)
    return EmptyImageDisposable
  }

  // The payload follows the comma of the data URI prefix.
  private val bitmap: Bitmap?
    get() = try {
      // For "prefix,payload" index 1 is "payload"; a value without a comma throws here, and the
      // catch below turns that into null, as it does for invalid base64.
      val realBase64 = value.split(",")[1]
      val base64Bytes = realBase64.toByteArray()
      val decodedBytes = Base64.decode(base64Bytes, Base64.DEFAULT)
      // The getter has no backing field, so each access decodes again; decodeByteArray may also
      // return null for bytes that are not an image.
      BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
    } catch (e: Throwable) {
      Timber.tag(TAG).w(e)
      null
    }

  private fun drawable(context: Context): Drawable? {
    val b = bitmap
    // A null bitmap falls back to the error drawable, which is itself null unless error() was
    // called.
    return if (b == null) error else BitmapDrawable(context.resources, b)
  }

  companion object {
    const val TAG = "Base64Chain"
  }
}
