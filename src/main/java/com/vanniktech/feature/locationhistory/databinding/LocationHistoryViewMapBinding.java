/*
 * Binds the map screen: a map view, a countries list and four floating action buttons for
 * check-in, GPS, layers and zoom. inflate adds the layout into a required parent and binds that
 * parent, so the root is the caller's container. bind then finds the six views by id in a fixed
 * order and throws for the first one missing.
 */
package com.vanniktech.feature.locationhistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.vanniktech.feature.gps.VanniktechMapView;
import com.vanniktech.feature.locationhistory.R;
import com.vanniktech.ui.VanniktechRecyclerView;

public final class LocationHistoryViewMapBinding implements ViewBinding {
  /**
   * The parent passed to inflate or the view passed to bind, not a view inflated from the layout.
   */
  private final View rootView;

  public final VanniktechRecyclerView countriesRecyclerView;

  public final FloatingActionButton fabCheckin;

  public final FloatingActionButton fabGps;

  public final FloatingActionButton fabLayers;

  public final FloatingActionButton fabZoom;

  public final VanniktechMapView mapView;

  private LocationHistoryViewMapBinding(final View rootView, final VanniktechRecyclerView countriesRecyclerView,
      final FloatingActionButton fabCheckin, final FloatingActionButton fabGps, final FloatingActionButton fabLayers,
      final FloatingActionButton fabZoom, final VanniktechMapView mapView) {
    this.rootView = rootView;
    this.countriesRecyclerView = countriesRecyclerView;
    this.fabCheckin = fabCheckin;
    this.fabGps = fabGps;
    this.fabLayers = fabLayers;
    this.fabZoom = fabZoom;
    this.mapView = mapView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static LocationHistoryViewMapBinding inflate(final LayoutInflater inflater, final ViewGroup parent) {
    // A null parent is rejected at once, since the layout is added into it and it becomes the
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // attachToRoot is implied true because parent is non-null, so the inflated views become
    // parent's children before bind searches them.
    inflater.inflate(R.layout.location_history_view_map, parent);
    return bind(parent);
  }

  public static LocationHistoryViewMapBinding bind(final View rootView) {
    int id;
    View view;
    // Each failed lookup breaks to the single throw with id still set to that lookup: if fabGps is
    // absent, countriesRecyclerView and fabCheckin have already passed and the message names
    // fabGps.
    missingId: {
      id = R.id.countriesRecyclerView;
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      final VanniktechRecyclerView countriesRecyclerView = (VanniktechRecyclerView) view;

      id = R.id.fabCheckin;
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      final FloatingActionButton fabCheckin = (FloatingActionButton) view;

      id = R.id.fabGps;
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      final FloatingActionButton fabGps = (FloatingActionButton) view;

      id = R.id.fabLayers;
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      final FloatingActionButton fabLayers = (FloatingActionButton) view;

      id = R.id.fabZoom;
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      final FloatingActionButton fabZoom = (FloatingActionButton) view;

      id = R.id.mapView;
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      final VanniktechMapView mapView = (VanniktechMapView) view;

      // mapView is looked up last, so a layout missing several views reports the earliest one, for
      // example countriesRecyclerView before mapView.
      return new LocationHistoryViewMapBinding(rootView, countriesRecyclerView, fabCheckin, fabGps, fabLayers, fabZoom, mapView);
    }
    throw missingResourceException(rootView, id);
  }

  @SuppressWarnings("NullableProblems")
  private static NullPointerException missingResourceException(final View rootView, final int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
