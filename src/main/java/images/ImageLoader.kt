package images

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * Loads images of the app's resources into image views.
 */
class ImageLoader(private val context: Context) {
  fun load(@DrawableRes drawableRes: Int, imageView: ImageView) {
    // An id that cannot be resolved throws from getDrawable; a null drawable clears the view.
    imageView.setImageDrawable(ContextCompat.getDrawable(context, drawableRes))
  }
}
