/*
 * Binds the countries screen layout, whose root is a LinearLayout, to typed fields for a
 * LocationHistoryCountriesView and a toolbar. The no-parent inflate overload delegates to the
 * three-argument one, which inflates detached, attaches only on request, then hands the root to
 * bind. bind checks that each child exists and reports the first absent one by resource name.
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
import com.vanniktech.feature.locationhistory.LocationHistoryCountriesView;
import com.vanniktech.locationhistory.R;

public final class ActivityLocationHistoryCountriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LocationHistoryCountriesView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityLocationHistoryCountriesBinding(@NonNull LinearLayout rootView,
      @NonNull LocationHistoryCountriesView recyclerView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationHistoryCountriesBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and carries no
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationHistoryCountriesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in the inflater call; a requested attach uses addView, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_location_history_countries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationHistoryCountriesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.recyclerView;
      // The field is typed as LocationHistoryCountriesView, so a view under this ID of another
      // type would fail the implicit cast in this assignment.
      LocationHistoryCountriesView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only on this success path; a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new ActivityLocationHistoryCountriesBinding((LinearLayout) rootView, recyclerView,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
