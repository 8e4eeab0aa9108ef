/*
 * Holds the three views of the marker styles screen, each set once in the constructor and read
 * straight from public final fields.
 */
package bindings;

import com.vanniktech.feature.locationhistory.LocationHistoryMapMarkerStylesView;
import com.vanniktech.ui.LinearLayout;
import com.vanniktech.ui.Toolbar;

/**
 * View binding of the map marker styles screen's layout.
 */
public final class MarkerStylesActivityBinding {
  public final LinearLayout root;
  public final LocationHistoryMapMarkerStylesView markerStylesView;
  public final Toolbar toolbar;

  /**
   * Arguments are stored as given, and none is checked for null.
   */
  public MarkerStylesActivityBinding(final LinearLayout root, final LocationHistoryMapMarkerStylesView markerStylesView, final Toolbar toolbar) {
    this.root = root;
    this.markerStylesView = markerStylesView;
    this.toolbar = toolbar;
  }
}
