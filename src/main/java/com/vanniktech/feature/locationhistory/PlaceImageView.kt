/*
 * Shows one stored place image with close, share and delete buttons. After construction, setUp
 * loads the image file into the image view and adds each button subscription to
 * compositeDisposable; share and delete both work on that same file.
 */
package com.vanniktech.feature.locationhistory

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import com.vanniktech.feature.locationhistory.databinding.LocationHistoryViewPlaceImageBinding
import com.vanniktech.imageloader.imageLoader
import com.vanniktech.rx.plusAssign
import com.vanniktech.rx.subscribeThrowing
import com.vanniktech.ui.VanniktechFrameLayout
import com.vanniktech.ui.asActivity
import com.vanniktech.ui.click
import com.vanniktech.ui.clicksThrottled
import com.vanniktech.ui.share

internal class PlaceImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : VanniktechFrameLayout(context, attrs) {
  /**
   * Inflating with this as the parent attaches the layout directly into the frame.
   */
  internal val binding = LocationHistoryViewPlaceImageBinding.inflate(LayoutInflater.from(context), this)

  fun setUp(placeImage: PlaceImage) {
    val file = context.file(placeImage)

    compositeDisposable += context.imageLoader
        .load(file)
        .into(binding.imageView)

    // Throws ClassCastException if the hosting activity is not a FragmentActivity.
    compositeDisposable += binding.close.clicksThrottled().subscribeThrowing {
      (context.asActivity() as FragmentActivity).supportFinishAfterTransition()
    }

    compositeDisposable += binding.share.clicksThrottled().subscribeThrowing {
      // The place row is read when the button is clicked; if the row is gone, the file is still
      // shared, with null text.
      val place = context.locationHistoryDependencies.queryWrapper
          .placeQueries.byId(placeImage.place)
          .executeAsOneOrNull()

      context.asActivity().share(place?.shareText(), file)
    }

    compositeDisposable += binding.delete.clicksThrottled().subscribeThrowing {
      // Closing the screen once the image has been deleted.
      context.asActivity().delete(placeImage) { binding.close.click() }
    }
  }
}
