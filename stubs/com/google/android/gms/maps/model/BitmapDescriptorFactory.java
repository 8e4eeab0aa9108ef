// Stand-in for com.google.android.gms.maps.model.BitmapDescriptorFactory (Google Maps SDK,
// play-services-maps), which is not served to this build.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;
import androidx.annotation.NonNull;

public final class BitmapDescriptorFactory {
  private BitmapDescriptorFactory() {
  }

  /**
   * Works without initialization, unlike the SDK's factory.
   */
  @NonNull public static BitmapDescriptor fromBitmap(@NonNull Bitmap image) {
    return new BitmapDescriptor(image);
  }
}
