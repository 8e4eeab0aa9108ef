/*
 * Binds the place image screen: an image view and floating buttons to close, delete and share.
 * inflate adds the layout into a required parent and binds that parent. bind finds the four views
 * by id in a fixed order and throws for the first one missing.
 */
package com.vanniktech.feature.locationhistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ortiz.touchview.TouchImageView;
import com.vanniktech.feature.locationhistory.R;

public final class LocationHistoryViewPlaceImageBinding implements ViewBinding {
  /**
   * The caller's container or the view given to bind, not an inflated view.
   */
  private final View rootView;

  public final FloatingActionButton close;

  public final FloatingActionButton delete;

  public final TouchImageView imageView;

  public final FloatingActionButton share;

  private LocationHistoryViewPlaceImageBinding(final View rootView, final FloatingActionButton close,
      final FloatingActionButton delete, final TouchImageView imageView, final FloatingActionButton share) {
    this.rootView = rootView;
    this.close = close;
    this.delete = delete;
    this.imageView = imageView;
    this.share = share;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static LocationHistoryViewPlaceImageBinding inflate(final LayoutInflater inflater, final ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // Attaches to parent because parent is non-null, so bind below searches parent's new children.
    inflater.inflate(R.layout.location_history_view_place_image, parent);
    return bind(parent);
  }

  public static LocationHistoryViewPlaceImageBinding bind(final View rootView) {
    int id;
    View view;
    // On break, id is the lookup that failed: with close and delete present but imageView absent,
    // the message names imageView.
    missingId: {
      id = R.id.close;
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      final FloatingActionButton close = (FloatingActionButton) view;

      id = R.id.delete;
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      final FloatingActionButton delete = (FloatingActionButton) view;

      id = R.id.imageView;
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      // The view with this id must be a TouchImageView; a plain ImageView here throws
      // ClassCastException.
      final TouchImageView imageView = (TouchImageView) view;

      id = R.id.share;
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      final FloatingActionButton share = (FloatingActionButton) view;

      return new LocationHistoryViewPlaceImageBinding(rootView, close, delete, imageView, share);
    }
    throw missingResourceException(rootView, id);
  }

  /**
   * Resolves id to its resource name for the message and returns the exception for bind to throw.
   */
  @SuppressWarnings("NullableProblems")
  private static NullPointerException missingResourceException(final View rootView, final int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
