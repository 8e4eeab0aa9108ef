package maps;

import android.os.Bundle;

import com.vanniktech.feature.gps.VanniktechMapView;

import core.ScopeHolder;

/**
 * A screen around a map: the subclass builds its content in createMapView and returns the map
 * view, which then gets the screen's lifecycle. Returning null (the screen finishes at once) leaves
 * the lifecycle calls out.
 */
public abstract class MapActivity extends ScopeHolder {
  private VanniktechMapView mapView;

  public abstract VanniktechMapView createMapView();

  /**
   * Final so no subclass can skip giving the map its onCreate; content goes in createMapView.
   */
  @Override protected final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Called after super.onCreate, so the screen is set up before the map view is built.
    mapView = createMapView();
    if (mapView != null) {
      mapView.onCreate(savedInstanceState);
    }
  }

  @Override protected void onStart() {
    super.onStart();
    if (mapView != null) mapView.onStart();
  }

  @Override protected void onResume() {
    super.onResume();
    if (mapView != null) mapView.onResume();
  }

  @Override protected void onPause() {
    super.onPause();
    if (mapView != null) mapView.onPause();
  }

  @Override protected void onStop() {
    super.onStop();
    if (mapView != null) mapView.onStop();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (mapView != null) mapView.onDestroy();
    // Cleared so any call after onDestroy reaches no destroyed view.
    mapView = null;
  }

  @Override protected void onSaveInstanceState(final Bundle outState) {
    super.onSaveInstanceState(outState);
    if (mapView != null) mapView.onSaveInstanceState(outState);
  }

  @Override public void onLowMemory() {
    super.onLowMemory();
    if (mapView != null) mapView.onLowMemory();
  }
}
