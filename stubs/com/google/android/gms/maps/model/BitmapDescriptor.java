// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (Google Maps SDK, play-services-maps),
// which is not served to this build: holds the bitmap a marker shows.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;
import androidx.annotation.NonNull;

public final class BitmapDescriptor {
  private final Bitmap bitmap;

  BitmapDescriptor(@NonNull Bitmap bitmap) {
    this.bitmap = bitmap;
  }

  /** Test hook (the SDK's descriptor is opaque): the bitmap this descriptor was made from. */
  @NonNull public Bitmap getBitmap() {
    return bitmap;
  }
}
