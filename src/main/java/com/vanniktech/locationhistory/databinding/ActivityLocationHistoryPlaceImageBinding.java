/*
 * Binds a layout whose root view is itself a PlaceImageView, so there are no children to look up.
 * bind checks the root for null and casts it, and the binding's root and its placeImageView field
 * are the same object.
 */
package com.vanniktech.locationhistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vanniktech.feature.locationhistory.PlaceImageView;
import com.vanniktech.locationhistory.R;

import java.util.Objects;

public final class ActivityLocationHistoryPlaceImageBinding implements ViewBinding {
  @NonNull
  private final PlaceImageView rootView;

  @NonNull
  public final PlaceImageView placeImageView;

  private ActivityLocationHistoryPlaceImageBinding(@NonNull PlaceImageView rootView,
      @NonNull PlaceImageView placeImageView) {
    this.rootView = rootView;
    this.placeImageView = placeImageView;
  }

  @Override
  @NonNull
  public PlaceImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationHistoryPlaceImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationHistoryPlaceImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_location_history_place_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationHistoryPlaceImageBinding bind(@NonNull View rootView) {
    // Any non-null root of another type fails the cast below with ClassCastException instead.
    Objects.requireNonNull(rootView, "rootView");
    PlaceImageView placeImageView = (PlaceImageView) rootView;

    // The root is cast again for the first argument, so both fields refer to the same
    // PlaceImageView.
    return new ActivityLocationHistoryPlaceImageBinding((PlaceImageView) rootView, placeImageView);
  }
}
