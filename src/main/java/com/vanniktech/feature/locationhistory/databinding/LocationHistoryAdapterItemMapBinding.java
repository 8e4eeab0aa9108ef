package com.vanniktech.feature.locationhistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vanniktech.feature.gps.VanniktechMapView;
import com.vanniktech.feature.locationhistory.R;

import java.util.Objects;

/**
 * Represents the parent root {@code View}, and the reference to the {@link #getRoot()} it holds.
 */
public final class LocationHistoryAdapterItemMapBinding implements ViewBinding {
  @NonNull
  private final VanniktechMapView rootView;

  /**
   * Represents the child tagged {@code mapView}, in the current layout.
   */
  @NonNull
  public final VanniktechMapView mapView;

  private LocationHistoryAdapterItemMapBinding(@NonNull VanniktechMapView rootView,
      @NonNull VanniktechMapView mapView) {
    this.rootView = rootView;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public VanniktechMapView getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of {@link LocationHistoryAdapterItemMapBinding}.
   */
  @NonNull
  public static LocationHistoryAdapterItemMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link LocationHistoryAdapterItemMapBinding}, by passing the parent.
   */
  @NonNull
  public static LocationHistoryAdapterItemMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation; the parent only supplies layout params unless the flag below adds the
    // view.
    View view = inflater.inflate(R.layout.location_history_adapter_item_map, parent, false);
    // A true flag with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Binds the subviews for the inflated {@code rootView}.
   */
  @NonNull
  public static LocationHistoryAdapterItemMapBinding bind(@NonNull View rootView) {
    // Rejects a null root with the message "rootView" before casting.
    Objects.requireNonNull(rootView, "rootView");
    // The map view is the layout root itself, so root and mapView are one object; a root of
    // another type throws ClassCastException.
    VanniktechMapView mapView = (VanniktechMapView) rootView;
    return new LocationHistoryAdapterItemMapBinding(mapView, mapView);
  }
}
