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
public final class LocationHistoryAdapterItemCheckInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Represents the child tagged {@code description}, in the current layout.
   */
  @NonNull
  public final TextView description;

  /**
   * Represents the child tagged {@code more}, in the current layout.
   */
  @NonNull
  public final ImageView more;

  /**
   * Represents the child tagged {@code time}, in the current layout.
   */
  @NonNull
  public final TextView time;

  private LocationHistoryAdapterItemCheckInBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description, @NonNull ImageView more, @NonNull TextView time) {
    this.rootView = rootView;
    this.description = description;
    this.more = more;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of {@link LocationHistoryAdapterItemCheckInBinding}.
   */
  @NonNull
  public static LocationHistoryAdapterItemCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link LocationHistoryAdapterItemCheckInBinding}, by passing the parent.
   */
  @NonNull
  public static LocationHistoryAdapterItemCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false so the parent only supplies layout params; attaching
    // happens separately below when asked.
    View view = inflater.inflate(R.layout.location_history_adapter_item_check_in, parent, false);
    // With attachToParent true a null parent throws here, so that combination needs a non-null
    // parent.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Binds the subviews for the inflated {@code rootView}.
   */
  @NonNull
  public static LocationHistoryAdapterItemCheckInBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order description, more, time; the first one missing stops the search and
    // its ID is reported.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; binding any other root throws
      // ClassCastException.
      return new LocationHistoryAdapterItemCheckInBinding((LinearLayout) rootView, description, more,
          time);
    }
    // Only reached after a break, when id still holds the ID of the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
