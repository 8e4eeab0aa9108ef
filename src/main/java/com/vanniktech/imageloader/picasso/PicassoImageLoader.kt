/*
 * Implements ImageLoader on top of Picasso. URL loads with a base64 prefix go to Base64Chain;
 * other URLs and all file loads go to PicassoChain. A PicassoChain gathers options through builder
 * calls that mutate it and return itself. It builds a Picasso request only when one of its into
 * methods runs. Each into method pairs that request with a Target or Callback from this package
 * and returns a disposable for cancelling it.
 */
package com.vanniktech.imageloader.picasso

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.google.android.material.chip.Chip
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.vanniktech.imageloader.ImageDisposable
import com.vanniktech.imageloader.ImageLoader
import com.vanniktech.imageloader.ImageSize
import java.io.File
import okhttp3.HttpUrl
import timber.log.Timber

public class PicassoImageLoader(private val picasso: Picasso = Picasso.get()) : ImageLoader {
  override fun load(url: String, source: String): ImageLoader.Chain {
    // A base64 input is logged as an error with its source but is still served.
    return if (BASE64_IMAGES.any { url.startsWith(it) }) {
      Timber.tag(TAG).e(IllegalStateException("Using base64 on $source"))
      Base64Chain(url)
    } else {
      // Only reported; the request is still handed to Picasso.
      if (url.isBlank() || HttpUrl.parse(url) == null ||
        !url.startsWith("https://") && !url.startsWith("http://") && !url.startsWith("www.")
      ) {
        // take(256) caps the logged URL, so a 10,000-character URL logs only its first 256
        // characters.
        Timber.tag(TAG).e(UnsupportedOperationException("Url ${url.take(256)} from $source can't be parsed"))
      }

      PicassoChain(picasso = picasso, url = url)
    }
  }

  override fun load(file: File): ImageLoader.Chain = PicassoChain(picasso, file)

  /**
   * Only view-based requests are cancelled here; requests into targets are cancelled through the
   * disposables returned by the chain.
   */
  override fun cancelRequest(imageView: ImageView) = picasso.cancelRequest(imageView)

  /**
   * At least one of file or url must be non-null, or creator() and source() throw; if both are
   * set, the file is used.
   */
  public class PicassoChain(
    private val picasso: Picasso,
    private val file: File? = null,
    private val url: String? = null
  ) : ImageLoader.Chain {
    private var fit = false
    private var centerCrop = false
    private var error: Drawable? = null
    // -1 marks width, height and the scaling width as unset; width and height are passed to
    // resizePx as they are.
    private var width = -1
    private var height = -1
    private var scaleImageViewToAspectRatioMaxWidth = -1

    public override fun fit(): PicassoChain {
      fit = true
      return this
    }

    public override fun centerCrop(): PicassoChain {
      centerCrop = true
      return this
    }

    public override fun error(drawable: Drawable): PicassoChain {
      error = drawable
      return this
    }

    public override fun resize(width: Int, height: Int): PicassoChain {
      this.width = width
      this.height = height
      return this
    }

    public override fun scaleImageViewToImageAspectRatio(maxWidth: Int): PicassoChain {
      this.scaleImageViewToAspectRatioMaxWidth = maxWidth
      return this
    }

    public override fun into(imageView: ImageView, callback: (imageSize: ImageSize?) -> Unit): PicassoImageDisposable {
      // Any positive max width selects the aspect-ratio callback; zero or negative falls back to
      // plain size reporting. The other into methods reject any value except -1.
      if (scaleImageViewToAspectRatioMaxWidth > 0) {
        creator().into(imageView, ScaleImageViewToAspectRatioCallback(imageView, source(), callback, scaleImageViewToAspectRatioMaxWidth))
      } else {
        creator().into(imageView, ImageSizeCallback(imageView, source(), callback))
      }

      // The disposable is tied to the view, the same key cancelRequest uses.
      return PicassoImageDisposable(picasso, imageView)
    }

    public override fun into(context: Context, callback: (drawable: Drawable?) -> Unit): ImageDisposable {
      // These checks run before any request is built, so a misconfigured chain throws on the
      // calling thread without starting a load.
      if (scaleImageViewToAspectRatioMaxWidth != -1) {
        throw IllegalArgumentException("scaleImageViewToAspectRatio() can only be used with into(imageView)")
      }

      if (fit) {
        throw IllegalArgumentException("Fit can not be used with Callback drawable")
      }

      // It fails only when both sides are ≤ 0: resize(100, 0) passes, while the default -1, -1
      // fails.
      if (centerCrop && width <= 0 && height <= 0) {
        throw IllegalArgumentException("Center crop requires calling resize with positive width and height.")
      }

      // The same target instance goes to Picasso and to the disposable, so cancellation can refer
      // to it.
      val target = DrawableCallbackTarget(context, callback, source())
      creator().into(target)
      return PicassoTargetDisposable(picasso, target)
    }

    public override fun intoBitmap(callback: (bitmap: Bitmap?) -> Unit): ImageDisposable {
      bitmapCheck()
      val target = BitMapTarget(callback, source())
      creator().into(target)
      return PicassoTargetDisposable(picasso, target)
    }

    public override fun intoClose(chip: Chip): ImageDisposable {
      bitmapCheck()
      val target = ChipTarget(chip, source())
      creator().into(target)
      return PicassoTargetDisposable(picasso, target)
    }

    // Shared by intoBitmap and intoClose, with the same rules as into(context).
    private fun bitmapCheck() {
      if (scaleImageViewToAspectRatioMaxWidth != -1) {
        throw IllegalArgumentException("scaleImageViewToAspectRatio() can only be used with into(imageView)")
      }

      if (fit) {
        throw IllegalArgumentException("Fit can not be used with Chip")
      }

      if (centerCrop && width <= 0 && height <= 0) {
        throw IllegalArgumentException("Center crop requires calling resize with positive width and height.")
      }
    }

    // Each call builds a fresh request and applies all four stored options, including their unset
    // defaults.
    internal fun creator(): RequestCreator = picasso()
      .fit(fit)
      .error(error)
      .resizePx(width, height)
      .centerCrop(centerCrop)

    internal fun picasso(): RequestCreator {
      return when {
        file != null -> picasso.load(file)
        url != null -> picasso.load(url)
        else -> throw IllegalStateException("Neither file nor url were passed.")
      }
    }

    // The source string only labels log messages in the targets and callbacks; for a file it is
    // the absolute path.
    internal fun source(): String = when {
      file != null -> file.absolutePath
      url != null -> url
      else -> throw IllegalStateException("Neither file nor url were passed.")
    }
  }

  companion object {
    /**
     * The targets and callbacks in this package also log under this tag.
     */
    const val TAG = "PicassoImageLoader"
  }
}
