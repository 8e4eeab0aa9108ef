package com.vanniktech.feature.locationhistory;

import E4.G_2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.vanniktech.feature.gps.VanniktechMapView;
import com.vanniktech.ui.Button;
import com.vanniktech.ui.ConstraintLayout;
import com.vanniktech.ui.Fab;

import databinding.LocationHistoryEditPlaceBinding;

/**
 * Place editor layout with a done button, a map and a remove button.
 */
public final class LocationHistoryEditPlaceView extends ConstraintLayout {
  public static final int DEFAULT_INDEX = 0;

  public final LocationHistoryEditPlaceBinding binding;
  public final VanniktechMapView mapView;

  public LocationHistoryEditPlaceView(
      final Context context,
      final AttributeSet attrs) {
    super(context, attrs);

    LayoutInflater.from(context).inflate(2131492989, this);
    final ConstraintLayout binding_root = this;
    int binding_id;
    // Lookups run in order and stop at the first missing view, whose id is kept in binding_id.
    final Fab done = (Fab) G_2.e(binding_root, binding_id = 2131296537);
    if (done != null) {
    final VanniktechMapView mapView = (VanniktechMapView) G_2.e(binding_root, binding_id = 2131296642);
    if (mapView != null) {
    final Button remove = (Button) G_2.e(binding_root, binding_id = 2131296834);
    if (remove != null) {
      binding = new LocationHistoryEditPlaceBinding(binding_root, done, mapView, remove);
      // The map is also kept outside the binding so the activity can get it through getMapView.
      this.mapView = mapView;
      return;
    }
    }
    }
    // A missing required view aborts construction, naming its resource.
    final String resourceName = binding_root.getResources().getResourceName(binding_id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  public final VanniktechMapView getMapView() {
    return mapView;
  }
}
