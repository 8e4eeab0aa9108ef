// Stand-in for com.google.android.gms.maps.OnMapReadyCallback (Google Maps SDK, play-services-maps),
// which is not served to this build.
package com.google.android.gms.maps;

import androidx.annotation.NonNull;

public interface OnMapReadyCallback {
  void onMapReady(@NonNull GoogleMap googleMap);
}
