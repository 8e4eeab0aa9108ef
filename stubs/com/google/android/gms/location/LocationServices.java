// Stand-in for com.google.android.gms.location.LocationServices (play-services-location), which is not
// served to this build: hands out a FusedLocationProviderClient that asks Android's LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import androidx.annotation.NonNull;

public final class LocationServices {
  private LocationServices() {
  }

  @NonNull public static FusedLocationProviderClient getFusedLocationProviderClient(@NonNull Context context) {
    return new FusedLocationProviderClient(context);
  }
}
