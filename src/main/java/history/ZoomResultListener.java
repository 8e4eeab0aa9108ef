package history;

import maps.MapZoom;

/**
 * Receives the map zoom picked on the search screen.
 */
public interface ZoomResultListener {
  void onZoomSelected(MapZoom zoom);
}
