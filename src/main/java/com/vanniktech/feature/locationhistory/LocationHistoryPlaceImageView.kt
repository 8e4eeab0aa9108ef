/*
 * Shows one place image and wires its buttons: the image file path comes from the place image's
 * file name, the file is loaded into the image view, and the share and map clicks act on that same
 * file and place. The load and every click subscription are added to compositeDisposable, so they
 * all end when that container is disposed.
 */
package com.vanniktech.feature.locationhistory

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.jakewharton.rxbinding4.view.clicks
import com.vanniktech.feature.image.ImageLoadOptions
import com.vanniktech.feature.image.ImageLoader
import com.vanniktech.ui.VanniktechFrameLayout
import databinding.PlaceImageBinding
import domain.PlaceImage
import domain.appComponent
import rx.plusAssign
import rx.subscribeNext
import java.io.File

internal class LocationHistoryPlaceImageView(
  context: Context,
  attrs: AttributeSet?,
) : VanniktechFrameLayout(context, attrs) {
  internal val binding: PlaceImageBinding = PlaceImageBinding.inflate(LayoutInflater.from(context), this)

  fun setUp(placeImage: PlaceImage) {
    // The resolved File is reused by the share click below, so the shared URI points at the same
    // file that was loaded.
    val image = File(context.appComponent.fileResolver.resolve(placeImage.fileName))
    // The image loader is provided by the application as a system service.
    compositeDisposable += (context.applicationContext.getSystemService("image-loader") as ImageLoader)
      .load(image)
      .into(binding.image, ImageLoadOptions())

    compositeDisposable += binding.flagImageReported.clicks().subscribeNext { binding.flagImageReported.isVisible = true }

    compositeDisposable += binding.shareImage.clicks().subscribeNext {
      // uriAuthority can return null for this file; in that case nothing is shared and only an
      // error is logged.
      val selectedImageUri = context.uriAuthority(image)
      if (selectedImageUri != null) {
        context.shareImage(selectedImageUri, placeImage)
      } else {
        logError { "URI to share image was null" }
      }
    }

    compositeDisposable += binding.showOnMap.clicks().subscribeNext {
      val place = placeImage.place
      // Only a non-null place triggers the early-end dismiss listener; a null place just logs an
      // error.
      if (place != null) {
        dispatchEarlyEndOnDismissListener()
      } else {
        logError { "Couldn't show place on map because it was null" }
      }
    }
  }
}
