/*
 * Binds the gps_map_view layout to a typed holder: inflate adds the layout's views straight into
 * the given parent, then bind finds the MapView by id under that parent and keeps both.
 */
package com.vanniktech.feature.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.vanniktech.feature.gps.R;

import java.util.Objects;

public final class GpsMapViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MapView mapView;

  private GpsMapViewBinding(@NonNull View rootView, @NonNull MapView mapView) {
    this.rootView = rootView;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GpsMapViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout's views are attached into parent, which then serves as the root, so a null parent
    // fails here, before inflation.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.gps_map_view, parent);
    return bind(parent);
  }

  @NonNull
  public static GpsMapViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        // Leaving the labeled block skips the constructor; id still holds the lookup that failed,
        // which names the missing view in the exception.
        break missingId;
      }

      return new GpsMapViewBinding(rootView, mapView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
