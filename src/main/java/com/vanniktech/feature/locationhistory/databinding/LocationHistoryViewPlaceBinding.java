/*
 * Binds the place detail screen: edit fields for the place label and description, each paired with
 * its input layout wrapper, plus a rating view, a save button, a header text and three lists named
 * top, actions and check-ins. inflate adds the layout into a required parent and binds that
 * parent, so the root is the caller's container rather than an inflated view. bind looks up ten
 * views in a fixed order, casts each to its declared type, and throws naming the first one not
 * found.
 */
package com.vanniktech.feature.locationhistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.vanniktech.feature.locationhistory.R;
import com.vanniktech.ui.RatingView;
import com.vanniktech.ui.VanniktechRecyclerView;

public final class LocationHistoryViewPlaceBinding implements ViewBinding {
  /**
   * The container passed to inflate, or the view passed to bind; getRoot returns this same object.
   */
  private final View rootView;

  public final VanniktechRecyclerView actionsRecyclerView;

  public final TextView checkInHeader;

  public final VanniktechRecyclerView checkInsRecyclerView;

  public final TextInputEditText placeDescriptionEditText;

  /**
   * Edit texts and their input layouts are separate fields, and both views of each pair must exist
   * in the layout for bind to succeed.
   */
  public final TextInputLayout placeDescriptionTextInputLayout;

  public final TextInputEditText placeDisplayEditText;

  public final TextInputLayout placeDisplayTextInputLayout;

  public final RatingView ratingView;

  public final Button saveButton;

  public final VanniktechRecyclerView topRecyclerView;

  private LocationHistoryViewPlaceBinding(final View rootView, final VanniktechRecyclerView actionsRecyclerView,
      final TextView checkInHeader, final VanniktechRecyclerView checkInsRecyclerView,
      final TextInputEditText placeDescriptionEditText, final TextInputLayout placeDescriptionTextInputLayout,
      final TextInputEditText placeDisplayEditText, final TextInputLayout placeDisplayTextInputLayout,
      final RatingView ratingView, final Button saveButton, final VanniktechRecyclerView topRecyclerView) {
    this.rootView = rootView;
    this.actionsRecyclerView = actionsRecyclerView;
    this.checkInHeader = checkInHeader;
    this.checkInsRecyclerView = checkInsRecyclerView;
    this.placeDescriptionEditText = placeDescriptionEditText;
    this.placeDescriptionTextInputLayout = placeDescriptionTextInputLayout;
    this.placeDisplayEditText = placeDisplayEditText;
    this.placeDisplayTextInputLayout = placeDisplayTextInputLayout;
    this.ratingView = ratingView;
    this.saveButton = saveButton;
    this.topRecyclerView = topRecyclerView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static LocationHistoryViewPlaceBinding inflate(final LayoutInflater inflater, final ViewGroup parent) {
    // Without a parent there is nowhere to add the views and nothing to bind, so null fails before
    // inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The inflater attaches the views to parent and returns parent; that value is dropped because
    // bind(parent) rebuilds everything from the children.
    inflater.inflate(R.layout.location_history_view_place, parent);
    return bind(parent);
  }

  /**
   * Works with any view whose descendants carry all ten ids, such as a container already holding
   * this layout; the first null lookup stops all further searches.
   */
  public static LocationHistoryViewPlaceBinding bind(final View rootView) {
    int id;
    View view;
    // id tracks the current lookup so the break path can report it: with only ratingView absent,
    // seven lookups succeed and the message names ratingView.
    missingId: {
      id = R.id.actionsRecyclerView;
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      // The cast is unchecked, so a view with this id but another type throws ClassCastException
      // rather than the missing-view exception.
      final VanniktechRecyclerView actionsRecyclerView = (VanniktechRecyclerView) view;

      id = R.id.checkInHeader;
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      final TextView checkInHeader = (TextView) view;

      id = R.id.checkInsRecyclerView;
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      final VanniktechRecyclerView checkInsRecyclerView = (VanniktechRecyclerView) view;

      id = R.id.placeDescriptionEditText;
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      final TextInputEditText placeDescriptionEditText = (TextInputEditText) view;

      id = R.id.placeDescriptionTextInputLayout;
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      final TextInputLayout placeDescriptionTextInputLayout = (TextInputLayout) view;

      id = R.id.placeDisplayEditText;
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      final TextInputEditText placeDisplayEditText = (TextInputEditText) view;

      id = R.id.placeDisplayTextInputLayout;
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      final TextInputLayout placeDisplayTextInputLayout = (TextInputLayout) view;

      id = R.id.ratingView;
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      final RatingView ratingView = (RatingView) view;

      id = R.id.saveButton;
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      final Button saveButton = (Button) view;

      id = R.id.topRecyclerView;
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      final VanniktechRecyclerView topRecyclerView = (VanniktechRecyclerView) view;

      // Reached only after all ten views were found; the fields keep the references as given.
      return new LocationHistoryViewPlaceBinding(rootView, actionsRecyclerView, checkInHeader, checkInsRecyclerView, placeDescriptionEditText, placeDescriptionTextInputLayout, placeDisplayEditText, placeDisplayTextInputLayout, ratingView, saveButton, topRecyclerView);
    }
    throw missingResourceException(rootView, id);
  }

  /**
   * Returned for the caller to throw, so bind ends in a throw and needs no dummy return; the
   * message carries the resolved resource name of the missing id.
   */
  @SuppressWarnings("NullableProblems")
  private static NullPointerException missingResourceException(final View rootView, final int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
