/*
 * Binds the rank screen, which holds a single list: inflate adds the layout into a required
 * parent, and bind finds that one list by id and keeps the parent as root.
 */
package com.vanniktech.feature.locationhistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vanniktech.feature.locationhistory.R;
import com.vanniktech.ui.VanniktechRecyclerView;

public final class LocationHistoryViewRankBinding implements ViewBinding {
  private final View rootView;

  public final VanniktechRecyclerView recyclerView;

  private LocationHistoryViewRankBinding(final View rootView, final VanniktechRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static LocationHistoryViewRankBinding inflate(final LayoutInflater inflater, final ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    inflater.inflate(R.layout.location_history_view_rank, parent);
    return bind(parent);
  }

  public static LocationHistoryViewRankBinding bind(final View rootView) {
    final VanniktechRecyclerView recyclerView;

    // With only one view there is nothing to skip, so the missing case throws directly instead of
    // breaking out of a labeled block.
    final int id = R.id.recyclerView;
    final View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw missingResourceException(rootView, id);
    }

    // A view with this id but another type throws ClassCastException here.
    recyclerView = (VanniktechRecyclerView) view;

    return new LocationHistoryViewRankBinding(rootView, recyclerView);
  }

  /**
   * Turns the id into its resource name so the message says which view is missing.
   */
  @SuppressWarnings("NullableProblems")
  private static NullPointerException missingResourceException(final View rootView, final int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
