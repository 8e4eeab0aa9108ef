package com.vanniktech.feature.locationhistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vanniktech.feature.locationhistory.R;

/**
 * Represents the parent root {@code LinearLayout}, and the reference to the {@link #getRoot()} it holds.
 */
public final class LocationHistoryAdapterItemCountriesStatsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Represents the child tagged {@code imageView}, in the current layout.
   */
  @NonNull
  public final ImageView imageView;

  /**
   * Represents the child tagged {@code textView}, in the current layout.
   */
  @NonNull
  public final TextView textView;

  private LocationHistoryAdapterItemCountriesStatsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of {@link LocationHistoryAdapterItemCountriesStatsBinding}.
   */
  @NonNull
  public static LocationHistoryAdapterItemCountriesStatsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link LocationHistoryAdapterItemCountriesStatsBinding}, by passing the parent.
   */
  @NonNull
  public static LocationHistoryAdapterItemCountriesStatsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the flag below, so the parent here only shapes the layout params.
    View view = inflater.inflate(R.layout.location_history_adapter_item_countries_stats, parent, false);
    // Requires a non-null parent when true, otherwise addView throws.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Binds the subviews for the inflated {@code rootView}.
   */
  @NonNull
  public static LocationHistoryAdapterItemCountriesStatsBinding bind(@NonNull View rootView) {
    int id;
    // The image view is looked up first, then the text view; id keeps the last ID tried, so on a
    // break it names the missing one.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Assumes the root is a LinearLayout, otherwise ClassCastException.
      return new LocationHistoryAdapterItemCountriesStatsBinding((LinearLayout) rootView, imageView,
          textView);
    }
    // Turns the missing ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
