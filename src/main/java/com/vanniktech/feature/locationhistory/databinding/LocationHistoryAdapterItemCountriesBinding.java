package com.vanniktech.feature.locationhistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vanniktech.feature.locationhistory.R;
import com.vanniktech.ui.VanniktechRecyclerView;

import java.util.Objects;

/**
 * Represents the parent root {@code View}, and the reference to the {@link #getRoot()} it holds.
 */
public final class LocationHistoryAdapterItemCountriesBinding implements ViewBinding {
  @NonNull
  private final VanniktechRecyclerView rootView;

  /**
   * Represents the child tagged {@code recyclerView}, in the current layout.
   */
  @NonNull
  public final VanniktechRecyclerView recyclerView;

  private LocationHistoryAdapterItemCountriesBinding(@NonNull VanniktechRecyclerView rootView,
      @NonNull VanniktechRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public VanniktechRecyclerView getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of {@link LocationHistoryAdapterItemCountriesBinding}.
   */
  @NonNull
  public static LocationHistoryAdapterItemCountriesBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link LocationHistoryAdapterItemCountriesBinding}, by passing the parent.
   */
  @NonNull
  public static LocationHistoryAdapterItemCountriesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view joins it only through the addView call
    // below.
    View view = inflater.inflate(R.layout.location_history_adapter_item_countries, parent, false);
    // Passing true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Binds the subviews for the inflated {@code rootView}.
   */
  @NonNull
  public static LocationHistoryAdapterItemCountriesBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView" instead of failing later at the cast.
    Objects.requireNonNull(rootView, "rootView");
    // The layout root is itself the recycler view, so the same object fills both the root and the
    // recyclerView field; any other root type throws ClassCastException.
    VanniktechRecyclerView recyclerView = (VanniktechRecyclerView) rootView;
    return new LocationHistoryAdapterItemCountriesBinding(recyclerView, recyclerView);
  }
}
