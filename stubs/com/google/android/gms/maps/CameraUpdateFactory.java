// Stand-in for com.google.android.gms.maps.CameraUpdateFactory (Google Maps SDK, play-services-maps),
// which is not served to this build. Zoom levels follow the Web Mercator tiling the SDK uses: at zoom z
// the world is 256 * 2^z dp wide; they are kept between 2 and 21.
package com.google.android.gms.maps;

import androidx.annotation.NonNull;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Usable at any time, unlike the SDK's factory, which throws until the maps SDK has been
 * initialized.
 */
public final class CameraUpdateFactory {
  static final float MIN_ZOOM = 2f;
  static final float MAX_ZOOM = 21f;
  private static final double TILE_SIZE_DP = 256.0;
  private static final double MAX_MERCATOR_LATITUDE = 85.05112878;

  private CameraUpdateFactory() {
  }

  @NonNull public static CameraUpdate newLatLngZoom(@NonNull LatLng latLng, float zoom) {
    return new CameraUpdate((current, width, height, density) -> new CameraPosition(latLng, clampZoom(zoom)));
  }

  /** Fits the bounds into a width x height pixel area, padding pixels from each edge. */
  @NonNull public static CameraUpdate newLatLngBounds(@NonNull LatLngBounds bounds, int width, int height, int padding) {
    return new CameraUpdate((current, mapWidth, mapHeight, density) -> fit(bounds, width, height, padding, density));
  }

  /**
   * Fits the bounds into the map view; like the SDK's, it throws IllegalStateException when the map
   * view has not been laid out yet (size 0).
   */
  @NonNull public static CameraUpdate newLatLngBounds(@NonNull LatLngBounds bounds, int padding) {
    return new CameraUpdate((current, mapWidth, mapHeight, density) -> {
      if (mapWidth <= 0 || mapHeight <= 0) {
        throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): Map size can't be 0. Most likely, layout has not yet occured for the map view.  Either wait until layout has occurred or use newLatLngBounds(LatLngBounds, int, int, int) which allows you to specify the map's dimensions.");
      }
      return fit(bounds, mapWidth, mapHeight, padding, density);
    });
  }

  private static CameraPosition fit(LatLngBounds bounds, int width, int height, int padding, float density) {
    double north = mercatorY(bounds.northeast.latitude);
    double south = mercatorY(bounds.southwest.latitude);
    double longitudeSpan = bounds.northeast.longitude - bounds.southwest.longitude;
    if (longitudeSpan < 0) {
      longitudeSpan += 360.0;
    }
    double center = Math.toDegrees(Math.atan(Math.sinh((north + south) / 2.0)));
    LatLng target = new LatLng(center, bounds.getCenter().longitude);

    double availableWidth = (width - 2.0 * padding) / density;
    double availableHeight = (height - 2.0 * padding) / density;
    if (availableWidth <= 0 || availableHeight <= 0) {
      return new CameraPosition(target, MIN_ZOOM);
    }
    double zoomX = zoomFor(availableWidth, longitudeSpan / 360.0);
    double zoomY = zoomFor(availableHeight, (north - south) / (2.0 * Math.PI));
    return new CameraPosition(target, clampZoom((float) Math.min(zoomX, zoomY)));
  }

  private static double zoomFor(double availableDp, double worldFraction) {
    if (worldFraction <= 0) {
      return MAX_ZOOM;
    }
    return Math.log(availableDp / (TILE_SIZE_DP * worldFraction)) / Math.log(2.0);
  }

  private static double mercatorY(double latitude) {
    double clamped = Math.max(-MAX_MERCATOR_LATITUDE, Math.min(MAX_MERCATOR_LATITUDE, latitude));
    return Math.log(Math.tan(Math.PI / 4.0 + Math.toRadians(clamped) / 2.0));
  }

  static float clampZoom(float zoom) {
    return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
  }
}
