// Stand-in for com.google.android.gms.maps.CameraUpdate (Google Maps SDK, play-services-maps), which
// is not served to this build: a camera move, worked out against the map's size when it is applied.
package com.google.android.gms.maps;

import androidx.annotation.NonNull;
import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
  interface Move {
    /** Sizes are in pixels; density turns them into the dp the zoom levels are defined in. */
    @NonNull CameraPosition apply(@NonNull CameraPosition current, int mapWidth, int mapHeight, float density);
  }

  private final Move move;

  CameraUpdate(@NonNull Move move) {
    this.move = move;
  }

  @NonNull CameraPosition apply(@NonNull CameraPosition current, int mapWidth, int mapHeight, float density) {
    return move.apply(current, mapWidth, mapHeight, density);
  }
}
