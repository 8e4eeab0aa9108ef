// Stand-in for com.google.android.gms.maps.model.LatLng (Google Maps SDK, play-services-maps), which is
// not served to this build: an immutable latitude/longitude pair with value equality.
package com.google.android.gms.maps.model;

import androidx.annotation.NonNull;

public final class LatLng {
  public final double latitude;
  public final double longitude;

  /**
   * Like the SDK's class, the latitude is clamped to [-90, 90] and the longitude is wrapped into
   * [-180, 180).
   */
  public LatLng(double latitude, double longitude) {
    this.latitude = Math.max(-90.0, Math.min(90.0, latitude));
    if (-180.0 <= longitude && longitude < 180.0) {
      this.longitude = longitude;
    } else {
      this.longitude = ((longitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
    }
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof LatLng)) return false;
    LatLng other = (LatLng) o;
    return Double.doubleToLongBits(latitude) == Double.doubleToLongBits(other.latitude)
        && Double.doubleToLongBits(longitude) == Double.doubleToLongBits(other.longitude);
  }

  @Override public int hashCode() {
    long lat = Double.doubleToLongBits(latitude);
    long lng = Double.doubleToLongBits(longitude);
    return 31 * (int) (lat ^ (lat >>> 32)) + (int) (lng ^ (lng >>> 32));
  }

  @NonNull @Override public String toString() {
    return "lat/lng: (" + latitude + "," + longitude + ")";
  }
}
