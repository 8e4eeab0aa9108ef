/*
 * Lays out the place editor as a constraint layout holding a done button, a map and a remove
 * button, collected in a binding after inflating its layout into itself. The map is also held in
 * its own field for getMapView. A missing child aborts construction with a NullPointerException
 * naming its resource.
 */
package com.vanniktech.feature.locationhistory;

import androidx.viewbinding.ViewBindings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.vanniktech.feature.gps.VanniktechMapView;
import com.vanniktech.ui.Button;
import com.vanniktech.ui.ConstraintLayout;
import com.vanniktech.ui.Fab;

import databinding.LocationHistoryEditPlaceBinding;

public final class LocationHistoryEditPlaceView extends ConstraintLayout {
  public static final int DEFAULT_INDEX = 0;

  public final LocationHistoryEditPlaceBinding binding;
  public final VanniktechMapView mapView;

  public LocationHistoryEditPlaceView(
      final Context context,
      final AttributeSet attrs) {
    super(context, attrs);

    // Inflating into this view makes the children its own, so the lookups below search them.
    LayoutInflater.from(context).inflate(R.layout.location_history_view_edit_place, this);
    final ConstraintLayout rootView = this;
    int missingId;
    // Lookups run in order and stop at the first missing view, whose id is kept in missingId.
    final Fab done = (Fab) ViewBindings.findChildViewById(rootView, missingId = R.id.done);
    if (done != null) {
    final VanniktechMapView mapView = (VanniktechMapView) ViewBindings.findChildViewById(rootView, missingId = R.id.mapView);
    if (mapView != null) {
    final Button remove = (Button) ViewBindings.findChildViewById(rootView, missingId = R.id.remove);
    if (remove != null) {
      binding = new LocationHistoryEditPlaceBinding(rootView, done, mapView, remove);
      // The same map view that went into the binding is kept here for getMapView.
      this.mapView = mapView;
      return;
    }
    }
    }
    // getResourceName converts the failing id into its resource name for the message.
    final String resourceName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  public final VanniktechMapView getMapView() {
    return mapView;
  }
}
