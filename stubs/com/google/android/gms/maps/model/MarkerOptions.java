// Stand-in for com.google.android.gms.maps.model.MarkerOptions (Google Maps SDK, play-services-maps),
// which is not served to this build: what GoogleMap.addMarker needs to place a marker.
package com.google.android.gms.maps.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class MarkerOptions {
  private LatLng position;
  private float zIndex;
  private float anchorU = 0.5f;
  private float anchorV = 1f;

  public MarkerOptions() {
  }

  @NonNull public MarkerOptions position(@NonNull LatLng position) {
    this.position = position;
    return this;
  }

  @NonNull public MarkerOptions zIndex(float zIndex) {
    this.zIndex = zIndex;
    return this;
  }

  @NonNull public MarkerOptions anchor(float u, float v) {
    this.anchorU = u;
    this.anchorV = v;
    return this;
  }

  @Nullable public LatLng getPosition() {
    return position;
  }

  public float getZIndex() {
    return zIndex;
  }

  public float getAnchorU() {
    return anchorU;
  }

  public float getAnchorV() {
    return anchorV;
  }
}
