// Stand-in for com.google.android.gms.maps.UiSettings (Google Maps SDK, play-services-maps), which is
// not served to this build: the gesture and control switches of a map, kept as plain state (all on by
// default, as in the SDK).
package com.google.android.gms.maps;

/**
 * Only stores the flags: unlike the SDK's UiSettings, where each setter switches a gesture or
 * control on the live map, a setter here changes nothing but what its getter returns.
 */
public final class UiSettings {
  private boolean tiltGesturesEnabled = true;
  private boolean compassEnabled = true;
  private boolean mapToolbarEnabled = true;
  private boolean myLocationButtonEnabled = true;
  private boolean zoomGesturesEnabled = true;
  private boolean scrollGesturesEnabled = true;
  private boolean scrollGesturesEnabledDuringRotateOrZoom = true;

  UiSettings() {
  }

  public void setTiltGesturesEnabled(boolean enabled) {
    tiltGesturesEnabled = enabled;
  }

  public boolean isTiltGesturesEnabled() {
    return tiltGesturesEnabled;
  }

  public void setCompassEnabled(boolean enabled) {
    compassEnabled = enabled;
  }

  public boolean isCompassEnabled() {
    return compassEnabled;
  }

  public void setMapToolbarEnabled(boolean enabled) {
    mapToolbarEnabled = enabled;
  }

  public boolean isMapToolbarEnabled() {
    return mapToolbarEnabled;
  }

  public void setMyLocationButtonEnabled(boolean enabled) {
    myLocationButtonEnabled = enabled;
  }

  public boolean isMyLocationButtonEnabled() {
    return myLocationButtonEnabled;
  }

  public void setZoomGesturesEnabled(boolean enabled) {
    zoomGesturesEnabled = enabled;
  }

  public boolean isZoomGesturesEnabled() {
    return zoomGesturesEnabled;
  }

  public void setScrollGesturesEnabled(boolean enabled) {
    scrollGesturesEnabled = enabled;
  }

  public boolean isScrollGesturesEnabled() {
    return scrollGesturesEnabled;
  }

  public void setScrollGesturesEnabledDuringRotateOrZoom(boolean enabled) {
    scrollGesturesEnabledDuringRotateOrZoom = enabled;
  }

  public boolean isScrollGesturesEnabledDuringRotateOrZoom() {
    return scrollGesturesEnabledDuringRotateOrZoom;
  }
}
