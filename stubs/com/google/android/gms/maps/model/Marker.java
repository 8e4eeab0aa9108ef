// Stand-in for com.google.android.gms.maps.model.Marker (Google Maps SDK, play-services-maps), which is
// not served to this build: a marker placed on a GoogleMap, kept as plain state.
package com.google.android.gms.maps.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Marker {
  /**
   * Position and z-index are fixed here; the SDK's Marker changes them through setPosition and
   * setZIndex.
   */
  private final LatLng position;
  private final float zIndex;
  private final float anchorU;
  private final float anchorV;
  private final Runnable onRemove;
  @Nullable private BitmapDescriptor icon;
  @Nullable private Object tag;

  /** Made by GoogleMap.addMarker; onRemove takes the marker off that map. */
  public Marker(@NonNull MarkerOptions options, @NonNull Runnable onRemove) {
    if (options.getPosition() == null) {
      throw new IllegalArgumentException("latlng cannot be null - a position is required.");
    }
    this.position = options.getPosition();
    this.zIndex = options.getZIndex();
    this.anchorU = options.getAnchorU();
    this.anchorV = options.getAnchorV();
    this.onRemove = onRemove;
  }

  @NonNull public LatLng getPosition() {
    return position;
  }

  public float getZIndex() {
    return zIndex;
  }

  /** Test hook (not in the SDK's Marker): the horizontal anchor from MarkerOptions. */
  public float getAnchorU() {
    return anchorU;
  }

  /** Test hook (not in the SDK's Marker): the vertical anchor from MarkerOptions. */
  public float getAnchorV() {
    return anchorV;
  }

  public void setIcon(@Nullable BitmapDescriptor icon) {
    this.icon = icon;
  }

  /** Test hook (not in the SDK's Marker): the icon last set. */
  @Nullable public BitmapDescriptor getIcon() {
    return icon;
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
