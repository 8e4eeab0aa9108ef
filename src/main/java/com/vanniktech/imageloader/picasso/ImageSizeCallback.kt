/*
 * Reports the size of the image Picasso put into an ImageView once loading succeeds. The view is
 * held only weakly, so a pending load does not keep it alive, and the reference is cleared after
 * success.
 */
package com.vanniktech.imageloader.picasso

import android.widget.ImageView
import com.squareup.picasso.Callback
import com.vanniktech.imageloader.ImageSize
import java.lang.ref.WeakReference
import timber.log.Timber

internal class ImageSizeCallback(
  imageView: ImageView,
  private val source: String,
  private val callback: (imageSize: ImageSize?) -> Unit
) : Callback {
  private val imageViewReference = WeakReference(imageView)

  override fun onSuccess() {
    // If the view has been collected, the callback is skipped entirely.
    imageViewReference.get()?.let { imageView ->
      callback(imageSize(imageView))
    }

    imageViewReference.clear()
  }

  /**
   * The callback is not invoked on error, so callers get no size and no null on failure.
   */
  override fun onError(e: Exception) {
    if (e.shouldRecord()) Timber.tag(PicassoImageLoader.TAG).w(e, "Error loading $source")
  }
}
