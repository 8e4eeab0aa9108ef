/*
 * Inflates or wraps a row whose whole layout is one ImageView, so the root and the imageView field
 * are always the same object and callers can use either.
 */
package com.vanniktech.feature.locationhistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.vanniktech.feature.locationhistory.R;

public final class LocationHistoryAdapterItemPlaceImageBinding implements ViewBinding {
  private final ImageView rootView;

  public final ImageView imageView;

  private LocationHistoryAdapterItemPlaceImageBinding(final ImageView rootView, final ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  public ImageView getRoot() {
    return rootView;
  }

  public static LocationHistoryAdapterItemPlaceImageBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LocationHistoryAdapterItemPlaceImageBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
    // Inflating with false and adding by hand keeps the returned view the inflated ImageView; with
    // true the inflater would return parent, and bind would cast the wrong view.
    final View root = inflater.inflate(R.layout.location_history_adapter_item_place_image, parent, false);
    // A true flag needs a non-null parent; the one-argument inflate passes null and false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LocationHistoryAdapterItemPlaceImageBinding bind(final View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    final ImageView imageView = (ImageView) rootView;
    return new LocationHistoryAdapterItemPlaceImageBinding(imageView, imageView);
  }
}
