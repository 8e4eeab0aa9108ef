package com.vanniktech.feature.locationhistory;

import E4.G_2;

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

/**
 * Trip row showing from and to inputs, a country option, a round checkbox, a map and a remove
 * button.
 */
public final class LocationHistoryCountryTripView extends LinearLayout {
  public static final int DEFAULT_INDEX = 0;

  public final LocationHistoryCountryTripBinding binding;
  public final VanniktechMapView mapView;

  public LocationHistoryCountryTripView(
      final Context context,
      final AttributeSet attrs) {
    super(context, attrs);

    // Inflates into this layout, so lookups search this view's own children.
    LayoutInflater.from(context).inflate(2131492988, this);
    final LocationHistoryCountryTripView binding_root = this;
    // Remembers the id looked up last, so the exception names the first missing view.
    int binding_id;
    // Every required view must be present; a missing one skips to the exception and aborts
    // construction.
    final AutoCompleteTextView from = (AutoCompleteTextView) G_2.e(binding_root, binding_id = 2131296437);
    if (from != null) {
    final AnyConfigurationVerticalView onlyThisCountry = (AnyConfigurationVerticalView) G_2.e(binding_root, binding_id = 2131296453);
    if (onlyThisCountry != null) {
    final CheckBox round = (CheckBox) G_2.e(binding_root, binding_id = 2131296454);
    if (round != null) {
    final VanniktechMapView mapView = (VanniktechMapView) G_2.e(binding_root, binding_id = 2131296642);
    if (mapView != null) {
    final Button remove = (Button) G_2.e(binding_root, binding_id = 2131296834);
    if (remove != null) {
    final AutoCompleteTextView to = (AutoCompleteTextView) G_2.e(binding_root, binding_id = 2131296988);
    if (to != null) {
      binding = new LocationHistoryCountryTripBinding(binding_root, from, onlyThisCountry, round, mapView, remove, to);
      // The map is kept in its own field as well as in the binding, so getMapView works without
      // the binding.
      this.mapView = mapView;
      // 1 is LinearLayout.VERTICAL.
      setOrientation(1);
      return;
    }
    }
    }
    }
    }
    }
    // Reached only if a required view is missing; the id is resolved to its resource name.
    final String resourceName = binding_root.getResources().getResourceName(binding_id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  public final VanniktechMapView getMapView() {
    return mapView;
  }
}
