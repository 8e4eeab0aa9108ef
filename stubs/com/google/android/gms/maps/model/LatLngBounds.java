// Stand-in for com.google.android.gms.maps.model.LatLngBounds (Google Maps SDK, play-services-maps),
// which is not served to this build: a latitude/longitude rectangle that may cross the 180th meridian.
package com.google.android.gms.maps.model;

import androidx.annotation.NonNull;

/**
 * Unlike the SDK's class, which also has including(LatLng) to return a larger bounds, this stub
 * grows bounds only through its Builder.
 */
public final class LatLngBounds {
  public final LatLng southwest;
  public final LatLng northeast;

  public LatLngBounds(@NonNull LatLng southwest, @NonNull LatLng northeast) {
    if (northeast.latitude < southwest.latitude) {
      throw new IllegalArgumentException("southern latitude exceeds northern latitude (" + southwest.latitude + " > " + northeast.latitude + ")");
    }
    this.southwest = southwest;
    this.northeast = northeast;
  }

  @NonNull public static Builder builder() {
    return new Builder();
  }

  public boolean contains(@NonNull LatLng point) {
    return southwest.latitude <= point.latitude && point.latitude <= northeast.latitude && containsLongitude(point.longitude);
  }

  /** The centre, halfway between west and east (going east from west) and between south and north. */
  @NonNull public LatLng getCenter() {
    double west = southwest.longitude;
    double east = northeast.longitude;
    if (east < west) {
      east += 360.0;
    }
    return new LatLng((southwest.latitude + northeast.latitude) / 2.0, (west + east) / 2.0);
  }

  private boolean containsLongitude(double longitude) {
    double west = southwest.longitude;
    double east = northeast.longitude;
    // When west > east the bounds cross the 180th meridian.
    return west <= east ? west <= longitude && longitude <= east : west <= longitude || longitude <= east;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof LatLngBounds)) return false;
    LatLngBounds other = (LatLngBounds) o;
    return southwest.equals(other.southwest) && northeast.equals(other.northeast);
  }

  @Override public int hashCode() {
    return 31 * southwest.hashCode() + northeast.hashCode();
  }

  @NonNull @Override public String toString() {
    return "LatLngBounds{southwest=" + southwest + ", northeast=" + northeast + "}";
  }

  public static final class Builder {
    private double south = Double.POSITIVE_INFINITY;
    private double north = Double.NEGATIVE_INFINITY;
    private double west = Double.NaN;
    private double east = Double.NaN;

    public Builder() {
    }

    /** Grows the bounds to hold the point, going round the shorter way in longitude. */
    @NonNull public Builder include(@NonNull LatLng point) {
      south = Math.min(south, point.latitude);
      north = Math.max(north, point.latitude);
      double longitude = point.longitude;
      if (Double.isNaN(west)) {
        west = longitude;
        east = longitude;
      } else if (!containsLongitude(longitude)) {
        if (distanceWestward(west, longitude) < distanceEastward(east, longitude)) {
          west = longitude;
        } else {
          east = longitude;
        }
      }
      return this;
    }

    @NonNull public LatLngBounds build() {
      if (Double.isNaN(west)) {
        throw new IllegalStateException("no included points");
      }
      return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
    }

    private boolean containsLongitude(double longitude) {
      return west <= east ? west <= longitude && longitude <= east : west <= longitude || longitude <= east;
    }

    private static double distanceWestward(double from, double to) {
      return ((from - to) % 360.0 + 360.0) % 360.0;
    }

    private static double distanceEastward(double from, double to) {
      return ((to - from) % 360.0 + 360.0) % 360.0;
    }
  }
}
