package com.vanniktech.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import com.vanniktech.feature.R

/**
 * A row of five stars. setUp shows the rating (0 = none) with the filled stars in color; tapping
 * the n-th star sets the rating to n and hands it to onChanged.
 */
class RatingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
  @ColorInt private var color = 0
  private var rating = 0
  private var onChanged: (Int) -> Unit = {}
  /**
   * Unfilled stars are drawn in this gray.
   */
  private val inactiveColor = context.color(R.color.material_500_gray)

  init {
    orientation = HORIZONTAL
    gravity = Gravity.CENTER

    val size = context.resources.getDimensionPixelSize(R.dimen.location_history_rating_star_size)
    // Child index i holds star i + 1, which is why render fills indexes below rating.
    for (star in 1..MAX_RATING) {
      val imageView = ImageView(context)
      imageView.setImageResource(R.drawable.ic_star)
      imageView.contentDescription = star.toString()
      // The view updates and redraws itself before calling onChanged; before setUp a tap calls an
      // empty listener.
      imageView.setOnClickListener {
        rating = star
        render()
        onChanged(star)
      }
      addView(imageView, LayoutParams(size, size))
    }
  }

  /**
   * Replaces color, rating and listener together. A rating of 0 or less fills no star, and above 5
   * fills all.
   */
  fun setUp(@ColorInt color: Int, rating: Int, onChanged: (Int) -> Unit) {
    this.color = color
    this.rating = rating
    this.onChanged = onChanged
    render()
  }

  private fun render() {
    // Rating 3 colours indexes 0 to 2.
    for (index in 0 until childCount) {
      (getChildAt(index) as ImageView).setColorFilter(if (index < rating) color else inactiveColor)
    }
  }

  private companion object {
    const val MAX_RATING = 5
  }
}
