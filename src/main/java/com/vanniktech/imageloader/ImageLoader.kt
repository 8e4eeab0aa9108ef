package com.vanniktech.imageloader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.google.android.material.chip.Chip
import io.reactivex.disposables.Disposable
import java.io.File

/**
 * Loads images from urls or files; configure a Chain, then end it with one of the into methods.
 */
interface ImageLoader {
  fun load(url: String, source: String): Chain

  fun load(file: File): Chain

  fun cancelRequest(imageView: ImageView)

  /**
   * Each option returns the chain; nothing loads until an into method ends it.
   */
  interface Chain {
    fun fit(): Chain

    fun centerCrop(): Chain

    fun error(drawable: Drawable): Chain

    fun resize(width: Int, height: Int): Chain

    fun scaleImageViewToImageAspectRatio(maxWidth: Int): Chain

    fun into(imageView: ImageView, callback: (imageSize: ImageSize?) -> Unit = {}): ImageDisposable

    fun into(context: Context, callback: (drawable: Drawable?) -> Unit): ImageDisposable

    fun intoClose(chip: Chip): ImageDisposable

    fun intoBitmap(callback: (bitmap: Bitmap?) -> Unit): ImageDisposable
  }
}

/**
 * Disposing cancels the load if it is still running.
 */
interface ImageDisposable : Disposable

/**
 * For loads that finished synchronously, so there is nothing to cancel.
 */
object EmptyImageDisposable : ImageDisposable {
  override fun dispose() = Unit

  /**
   * Always disposed, as there is no pending load to cancel.
   */
  override fun isDisposed() = true
}

/**
 * Intrinsic drawable sizes can be -1 when a drawable has none, so check for values above 0 before
 * using them.
 */
data class ImageSize(
  val width: Int,
  val height: Int,
)
