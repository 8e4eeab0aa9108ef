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
public final class LocationHistoryAdapterItemCountryStatBinding implements ViewBinding {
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

  private LocationHistoryAdapterItemCountryStatBinding(@NonNull LinearLayout rootView,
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
   * Inflates a new instance of {@link LocationHistoryAdapterItemCountryStatBinding}.
   */
  @NonNull
  public static LocationHistoryAdapterItemCountryStatBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link LocationHistoryAdapterItemCountryStatBinding}, by passing the parent.
   */
  @NonNull
  public static LocationHistoryAdapterItemCountryStatBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and is added to parent only when attachToParent is true.
    View view = inflater.inflate(R.layout.location_history_adapter_item_country_stat, parent, false);
    // A null parent with this flag set throws at addView.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Binds the subviews for the inflated {@code rootView}.
   */
  @NonNull
  public static LocationHistoryAdapterItemCountryStatBinding bind(@NonNull View rootView) {
    int id;
    // Finds the image view, then the text view; whichever is absent first is reported through the
    // id it left behind.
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

      // The root must be a LinearLayout or this cast throws.
      return new LocationHistoryAdapterItemCountryStatBinding((LinearLayout) rootView, imageView,
          textView);
    }
    // Runs only after a failed lookup and names that view's resource in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
