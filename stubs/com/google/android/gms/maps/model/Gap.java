// Stand-in for com.google.android.gms.maps.model.Gap (Google Maps SDK, play-services-maps), which is
// not served to this build: an undrawn stretch of a polyline pattern, length in pixels.
package com.google.android.gms.maps.model;

import androidx.annotation.NonNull;

public final class Gap extends PatternItem {
  public final float length;

  public Gap(float length) {
    this.length = Math.max(length, 0f);
  }

  @Override public boolean equals(Object o) {
    return o instanceof Gap && ((Gap) o).length == length;
  }

  @Override public int hashCode() {
    return Float.hashCode(length);
  }

  @NonNull @Override public String toString() {
    return "[Gap: length=" + length + "]";
  }
}
