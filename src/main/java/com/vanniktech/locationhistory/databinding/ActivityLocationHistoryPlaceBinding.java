/*
 * Binds the place screen layout, rooted in a LinearLayout, to typed fields for a PlaceView and a
 * toolbar. inflate builds the layout detached, attaches it only on request and calls bind. bind
 * checks both children exist before building the object, so every field is non-null once
 * construction succeeds.
 */
package com.vanniktech.locationhistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.vanniktech.feature.locationhistory.PlaceView;
import com.vanniktech.locationhistory.R;

public final class ActivityLocationHistoryPlaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PlaceView placeView;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityLocationHistoryPlaceBinding(@NonNull LinearLayout rootView,
      @NonNull PlaceView placeView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.placeView = placeView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationHistoryPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationHistoryPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; with attachToParent true, the addView call below does the
    // attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_location_history_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationHistoryPlaceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out and is reported by ID.
    int id;
    // placeView is checked before toolbar, so if both are missing, placeView's name appears in the
    // exception.
    missingId: {
      id = R.id.placeView;
      PlaceView placeView = ViewBindings.findChildViewById(rootView, id);
      if (placeView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after both lookups succeed; another root type throws
      // ClassCastException.
      return new ActivityLocationHistoryPlaceBinding((LinearLayout) rootView, placeView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
