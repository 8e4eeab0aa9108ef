package databinding;

import com.vanniktech.feature.gps.VanniktechMapView;
import com.vanniktech.ui.Button;
import com.vanniktech.ui.ConstraintLayout;
import com.vanniktech.ui.Fab;

/**
 * View binding of the edit place view: the done button, the map and the remove button.
 */
public final class LocationHistoryEditPlaceBinding {
  public final ConstraintLayout root;
  public final Fab done;
  public final VanniktechMapView mapView;
  public final Button remove;

  /**
   * Stores the views exactly as passed; nothing is looked up or checked here. The order is root,
   * done, mapView, remove.
   */
  public LocationHistoryEditPlaceBinding(final ConstraintLayout root, final Fab done, final VanniktechMapView mapView, final Button remove) {
    this.root = root;
    this.done = done;
    this.mapView = mapView;
    this.remove = remove;
  }
}
