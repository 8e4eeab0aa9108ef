// Stand-in for com.google.android.gms.maps.GoogleMapOptions (Google Maps SDK, play-services-maps),
// which is not served to this build: only lite mode, which MapView keeps for tests to read.
package com.google.android.gms.maps;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class GoogleMapOptions {
  @Nullable private Boolean liteMode;

  public GoogleMapOptions() {
  }

  @NonNull public GoogleMapOptions liteMode(boolean enabled) {
    this.liteMode = enabled;
    return this;
  }

  /** Null when liteMode was never set, like the SDK's getter. */
  @Nullable public Boolean getLiteMode() {
    return liteMode;
  }
}
