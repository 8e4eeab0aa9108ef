package com.vanniktech.feature.locationhistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vanniktech.feature.locationhistory.R;

import java.util.Objects;

/**
 * Represents the parent root {@code TextView}, and the reference to the {@link #getRoot()} it holds.
 */
public final class LocationHistoryAdapterItemCountriesHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Represents the child tagged {@code textView}, in the current layout.
   */
  @NonNull
  public final TextView textView;

  private LocationHistoryAdapterItemCountriesHeaderBinding(@NonNull TextView rootView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of {@link LocationHistoryAdapterItemCountriesHeaderBinding}.
   */
  @NonNull
  public static LocationHistoryAdapterItemCountriesHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link LocationHistoryAdapterItemCountriesHeaderBinding}, by passing the parent.
   */
  @NonNull
  public static LocationHistoryAdapterItemCountriesHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so attachToParent alone decides whether the view is added to parent.
    View view = inflater.inflate(R.layout.location_history_adapter_item_countries_header, parent, false);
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
  public static LocationHistoryAdapterItemCountriesHeaderBinding bind(@NonNull View rootView) {
    // Fails fast on a null root before the cast.
    Objects.requireNonNull(rootView, "rootView");
    // The root is the only view and is the TextView itself, so root and textView are the same
    // object; a root of another type throws ClassCastException.
    TextView textView = (TextView) rootView;
    return new LocationHistoryAdapterItemCountriesHeaderBinding(textView, textView);
  }
}
