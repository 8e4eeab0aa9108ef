// Stand-in for com.google.android.gms.maps.model.CameraPosition (Google Maps SDK, play-services-maps),
// which is not served to this build: the point the camera looks at and its zoom level.
package com.google.android.gms.maps.model;

import androidx.annotation.NonNull;

public final class CameraPosition {
  @NonNull public final LatLng target;
  public final float zoom;

  /**
   * Unlike the SDK's constructor, there is no tilt, bearing or null check on target.
   */
  public CameraPosition(@NonNull LatLng target, float zoom) {
    this.target = target;
    this.zoom = zoom;
  }

  @NonNull public static CameraPosition fromLatLngZoom(@NonNull LatLng target, float zoom) {
    return new CameraPosition(target, zoom);
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof CameraPosition)) return false;
    CameraPosition other = (CameraPosition) o;
    return target.equals(other.target) && Float.compare(zoom, other.zoom) == 0;
  }

  @Override public int hashCode() {
    return 31 * target.hashCode() + Float.hashCode(zoom);
  }

  @NonNull @Override public String toString() {
    return "CameraPosition{target=" + target + ", zoom=" + zoom + "}";
  }
}
