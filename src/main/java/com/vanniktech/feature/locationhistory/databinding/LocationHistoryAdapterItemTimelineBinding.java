/*
 * Binds a list row whose root is a LinearLayout holding text views for coordinates, display and
 * time plus an image view named more. Each view is looked up by id once, so callers use typed
 * fields instead of repeated searches. Both inflate paths end in bind, which either returns a
 * complete binding or throws an exception that names the first missing view.
 */
package com.vanniktech.feature.locationhistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vanniktech.feature.locationhistory.R;

public final class LocationHistoryAdapterItemTimelineBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView coordinates;

  public final TextView display;

  public final ImageView more;

  public final TextView time;

  private LocationHistoryAdapterItemTimelineBinding(final LinearLayout rootView, final TextView coordinates,
      final TextView display, final ImageView more, final TextView time) {
    this.rootView = rootView;
    this.coordinates = coordinates;
    this.display = display;
    this.more = more;
    this.time = time;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LocationHistoryAdapterItemTimelineBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LocationHistoryAdapterItemTimelineBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attachToRoot false makes root the row itself rather than parent; attaching
    // afterwards still needs a non-null parent.
    final View root = inflater.inflate(R.layout.location_history_adapter_item_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LocationHistoryAdapterItemTimelineBinding bind(final View rootView) {
    int id;
    View view;
    // The labeled block lets every failed lookup jump to one throw, and id always holds the last
    // id tried: if coordinates is found but display is not, the message names display.
    missingId: {
      id = R.id.coordinates;
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      final TextView coordinates = (TextView) view;

      id = R.id.display;
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      final TextView display = (TextView) view;

      id = R.id.more;
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      final ImageView more = (ImageView) view;

      id = R.id.time;
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      final TextView time = (TextView) view;

      // The root is cast without a check, so a root that is not a LinearLayout throws
      // ClassCastException here.
      return new LocationHistoryAdapterItemTimelineBinding((LinearLayout) rootView, coordinates, display, more, time);
    }
    throw missingResourceException(rootView, id);
  }

  /**
   * Returns rather than throws, so bind can write throw and the compiler sees it cannot fall
   * through; getResourceName turns the int id into a readable package:type/entry name.
   */
  @SuppressWarnings("NullableProblems")
  private static NullPointerException missingResourceException(final View rootView, final int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
