/*
 * Builds the trip editor as a vertical linear layout. It inflates its layout into itself, finds
 * the from and to fields, the only-this-country row, the round checkbox, the map and the remove
 * button, and keeps them in a binding. The map is also held in its own field for getMapView. Any
 * missing child aborts construction with a NullPointerException naming it.
 */
package com.vanniktech.feature.locationhistory;

import androidx.viewbinding.ViewBindings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.vanniktech.feature.gps.VanniktechMapView;
import com.vanniktech.ui.AutoCompleteTextView;
import com.vanniktech.ui.Button;
import com.vanniktech.ui.CheckBox;
import com.vanniktech.ui.LinearLayout;
import com.vanniktech.ui.configuration.AnyConfigurationVerticalView;

import databinding.LocationHistoryCountryTripBinding;

public final class LocationHistoryCountryTripView extends LinearLayout {
  public static final int DEFAULT_INDEX = 0;

  public final LocationHistoryCountryTripBinding binding;
  public final VanniktechMapView mapView;

  public LocationHistoryCountryTripView(
      final Context context,
      final AttributeSet attrs) {
    super(context, attrs);

    // Inflating into this view makes the children its own, so the lookups below search them.
    LayoutInflater.from(context).inflate(R.layout.location_history_view_country_trip, this);
    final LocationHistoryCountryTripView rootView = this;
    // Assigned before each lookup, so on failure it identifies the first missing child.
    int missingId;
    final AutoCompleteTextView from = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, missingId = R.id.from);
    if (from != null) {
    final AnyConfigurationVerticalView onlyThisCountry = (AnyConfigurationVerticalView) ViewBindings.findChildViewById(rootView, missingId = R.id.onlyThisCountry);
    if (onlyThisCountry != null) {
    final CheckBox round = (CheckBox) ViewBindings.findChildViewById(rootView, missingId = R.id.round);
    if (round != null) {
    final VanniktechMapView mapView = (VanniktechMapView) ViewBindings.findChildViewById(rootView, missingId = R.id.mapView);
    if (mapView != null) {
    final Button remove = (Button) ViewBindings.findChildViewById(rootView, missingId = R.id.remove);
    if (remove != null) {
    final AutoCompleteTextView to = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, missingId = R.id.to);
    if (to != null) {
      binding = new LocationHistoryCountryTripBinding(rootView, from, onlyThisCountry, round, mapView, remove, to);
      // The same map view that went into the binding is kept here for getMapView.
      this.mapView = mapView;
      // Orientation is set only after every lookup succeeds; the children stack vertically.
      setOrientation(VERTICAL);
      return;
    }
    }
    }
    }
    }
    }
    // getResourceName turns the stored id into its resource name for the message.
    final String resourceName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  public final VanniktechMapView getMapView() {
    return mapView;
  }
}
