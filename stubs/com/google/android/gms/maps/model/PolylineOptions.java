// Stand-in for com.google.android.gms.maps.model.PolylineOptions (Google Maps SDK, play-services-maps),
// which is not served to this build: what GoogleMap.addPolyline needs to draw a line.
package com.google.android.gms.maps.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps only points, colour, width, z-index and pattern, unlike the Maps SDK class, which also
 * takes geodesic, visibility, clickable, joint and cap settings.
 */
public final class PolylineOptions {
  private final List<LatLng> points = new ArrayList<>();
  private int color = 0xff000000;
  private float width = 10f;
  private float zIndex;
  @Nullable private List<PatternItem> pattern;

  public PolylineOptions() {
  }

  @NonNull public PolylineOptions add(@NonNull LatLng... points) {
    this.points.addAll(Arrays.asList(points));
    return this;
  }

  @NonNull public PolylineOptions color(int color) {
    this.color = color;
    return this;
  }

  @NonNull public PolylineOptions width(float width) {
    this.width = width;
    return this;
  }

  @NonNull public PolylineOptions zIndex(float zIndex) {
    this.zIndex = zIndex;
    return this;
  }

  @NonNull public PolylineOptions pattern(@Nullable List<PatternItem> pattern) {
    this.pattern = pattern == null ? null : new ArrayList<>(pattern);
    return this;
  }

  @NonNull public List<LatLng> getPoints() {
    return points;
  }

  public int getColor() {
    return color;
  }

  public float getWidth() {
    return width;
  }

  public float getZIndex() {
    return zIndex;
  }

  @Nullable public List<PatternItem> getPattern() {
    return pattern;
  }
}
