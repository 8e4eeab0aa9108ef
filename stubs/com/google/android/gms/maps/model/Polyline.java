// Stand-in for com.google.android.gms.maps.model.Polyline (Google Maps SDK, play-services-maps), which
// is not served to this build: a line placed on a GoogleMap, kept as plain state.
package com.google.android.gms.maps.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Polyline {
  /**
   * Points, colour, width and pattern are fixed here; the SDK's Polyline changes them with
   * setters.
   */
  private final List<LatLng> points;
  private final int color;
  private final float width;
  private final float zIndex;
  @Nullable private final List<PatternItem> pattern;
  private final Runnable onRemove;
  private boolean clickable;
  @Nullable private Object tag;

  /** Made by GoogleMap.addPolyline; onRemove takes the line off that map. */
  public Polyline(@NonNull PolylineOptions options, @NonNull Runnable onRemove) {
    this.points = Collections.unmodifiableList(new ArrayList<>(options.getPoints()));
    this.color = options.getColor();
    this.width = options.getWidth();
    this.zIndex = options.getZIndex();
    this.pattern = options.getPattern() == null ? null : Collections.unmodifiableList(new ArrayList<>(options.getPattern()));
    this.onRemove = onRemove;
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

  public void setClickable(boolean clickable) {
    this.clickable = clickable;
  }

  public boolean isClickable() {
    return clickable;
  }

  public void setTag(@Nullable Object tag) {
    this.tag = tag;
  }

  @Nullable public Object getTag() {
    return tag;
  }

  public void remove() {
    onRemove.run();
  }
}
