package com.vanniktech.imageloader.picasso

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.google.android.material.chip.Chip
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.Target
import com.vanniktech.imageloader.ImageDisposable
import com.vanniktech.imageloader.ImageSize
import java.io.IOException
import java.lang.ref.WeakReference
import timber.log.Timber

/**
 * Prefixes of inline data urls, which are decoded without Picasso.
 */
internal val BASE64_IMAGES = listOf("data:image/")

/**
 * Network and file problems (no connection, timeouts, missing files) are expected and not logged.
 */
internal fun Exception.shouldRecord(): Boolean = this !is IOException

internal var Chip.closeIconDrawable: Drawable?
  get() = closeIcon
  set(value) {
    closeIcon = value
  }

/**
 * The size of the drawable the view currently shows, or null when it shows none.
 */
internal fun imageSize(imageView: ImageView): ImageSize? = imageView.drawable?.let { ImageSize(it.intrinsicWidth, it.intrinsicHeight) }

/**
 * Flag forms let a request be built in one chain without branching at the call site.
 */
internal fun RequestCreator.fit(fit: Boolean): RequestCreator = if (fit) fit() else this

internal fun RequestCreator.error(drawable: Drawable?): RequestCreator = if (drawable != null) error(drawable) else this

/**
 * Sizes of -1 mean unset; Picasso wants at least one positive dimension.
 */
internal fun RequestCreator.resizePx(width: Int, height: Int): RequestCreator = if (width > 0 || height > 0) resize(width.coerceAtLeast(0), height.coerceAtLeast(0)) else this

internal fun RequestCreator.centerCrop(centerCrop: Boolean): RequestCreator = if (centerCrop) centerCrop() else this

class PicassoImageDisposable(private val picasso: Picasso, imageView: ImageView) : ImageDisposable {
  /**
   * Weak, so a pending load does not keep the view and its activity alive.
   */
  private val imageViewReference = WeakReference(imageView)

  override fun dispose() {
    imageViewReference.get()?.let { picasso.cancelRequest(it) }
    // After clear, isDisposed turns true even if the view still exists.
    imageViewReference.clear()
  }

  /**
   * Also true once the view has been collected, when there is nothing left to cancel.
   */
  override fun isDisposed() = imageViewReference.get() == null
}

/**
 * Holds the target strongly: Picasso itself keeps targets only weakly, so the load lives as long
 * as this disposable is referenced.
 */
internal class PicassoTargetDisposable(private val picasso: Picasso, target: Target) : ImageDisposable {
  /**
   * The strong reference that keeps the load alive; Picasso's own hold on the target is weak.
   */
  private var target: Target? = target

  override fun dispose() {
    target?.let { picasso.cancelRequest(it) }
    // Dropping the reference lets the target be collected.
    target = null
  }

  override fun isDisposed() = target == null
}

/**
 * Once loaded, gives the view the image's aspect ratio at the given width.
 */
internal class ScaleImageViewToAspectRatioCallback(
  imageView: ImageView,
  private val source: String,
  private val callback: (imageSize: ImageSize?) -> Unit,
  private val maxWidth: Int,
) : Callback {
  private val imageViewReference = WeakReference(imageView)

  override fun onSuccess() {
    // If the view was collected, neither the layout change nor the callback runs.
    imageViewReference.get()?.let { imageView ->
      val imageSize = imageSize(imageView)

      // Zero or -1 sizes are skipped; a zero width would divide by zero.
      if (imageSize != null && imageSize.width > 0 && imageSize.height > 0) {
        val layoutParams = imageView.layoutParams
        layoutParams.width = maxWidth
        // Integer division rounds down: a 400×300 image at maxWidth 1080 gives 1080 * 300 / 400 =
        // 810.
        layoutParams.height = maxWidth * imageSize.height / imageSize.width
        imageView.layoutParams = layoutParams
      }

      // Runs even when the size was unusable, with that size or null.
      callback(imageSize)
    }

    // After a success the callback no longer holds the view.
    imageViewReference.clear()
  }

  /**
   * The callback is not invoked on failure.
   */
  override fun onError(e: Exception) {
    if (e.shouldRecord()) Timber.tag(PicassoImageLoader.TAG).w(e, "Error loading $source")
  }
}
