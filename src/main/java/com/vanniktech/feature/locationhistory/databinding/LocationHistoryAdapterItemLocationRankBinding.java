package com.vanniktech.feature.locationhistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
public final class LocationHistoryAdapterItemLocationRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Represents the child tagged {@code coordinates}, in the current layout.
   */
  @NonNull
  public final TextView coordinates;

  /**
   * Represents the child tagged {@code display}, in the current layout.
   */
  @NonNull
  public final TextView display;

  /**
   * Represents the child tagged {@code lastVisit}, in the current layout.
   */
  @NonNull
  public final TextView lastVisit;

  /**
   * Represents the child tagged {@code rank}, in the current layout.
   */
  @NonNull
  public final TextView rank;

  private LocationHistoryAdapterItemLocationRankBinding(@NonNull LinearLayout rootView,
      @NonNull TextView coordinates, @NonNull TextView display, @NonNull TextView lastVisit,
      @NonNull TextView rank) {
    this.rootView = rootView;
    this.coordinates = coordinates;
    this.display = display;
    this.lastVisit = lastVisit;
    this.rank = rank;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of {@link LocationHistoryAdapterItemLocationRankBinding}.
   */
  @NonNull
  public static LocationHistoryAdapterItemLocationRankBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link LocationHistoryAdapterItemLocationRankBinding}, by passing the parent.
   */
  @NonNull
  public static LocationHistoryAdapterItemLocationRankBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; attachToParent alone decides whether the view is added to
    // parent.
    View view = inflater.inflate(R.layout.location_history_adapter_item_location_rank, parent, false);
    // With true, parent must not be null or addView throws.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Binds the subviews for the inflated {@code rootView}.
   */
  @NonNull
  public static LocationHistoryAdapterItemLocationRankBinding bind(@NonNull View rootView) {
    int id;
    // The four children are found in the order coordinates, display, lastVisit, rank. id is set
    // before each search, so a break leaves it holding the first ID that matched no view.
    missingId: {
      id = R.id.coordinates;
      TextView coordinates = ViewBindings.findChildViewById(rootView, id);
      if (coordinates == null) {
        break missingId;
      }

      id = R.id.display;
      TextView display = ViewBindings.findChildViewById(rootView, id);
      if (display == null) {
        break missingId;
      }

      id = R.id.lastVisit;
      TextView lastVisit = ViewBindings.findChildViewById(rootView, id);
      if (lastVisit == null) {
        break missingId;
      }

      id = R.id.rank;
      TextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      // Built only once all four views exist; the cast requires a LinearLayout root.
      return new LocationHistoryAdapterItemLocationRankBinding((LinearLayout) rootView, coordinates,
          display, lastVisit, rank);
    }
    // The resource name turns the numeric ID into the layout entry to check in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
