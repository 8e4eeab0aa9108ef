/*
 * Binds the add-check-in form: edit fields for latitude, longitude, altitude, bearing, accuracy
 * and both descriptions, and a place label with its input layout. It also binds date, time and
 * time-zone rows, each a container plus a text, and a button. Unlike the row bindings, inflate
 * puts the layout's views directly into a required parent and binds that parent, so the root is
 * the caller's own view group. bind looks up all sixteen views in a fixed order and stops at the
 * first one absent.
 */
package com.vanniktech.feature.locationhistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.vanniktech.feature.locationhistory.R;

public final class LocationHistoryViewAddCheckInBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate or the view given to bind, not a view from the layout, so
   * getRoot returns the caller's container.
   */
  private final View rootView;

  public final TextInputEditText accuracyEditText;

  public final TextInputEditText altitudeEditText;

  public final TextInputEditText bearingEditText;

  public final Button button;

  public final TextInputEditText checkInDescriptionEditText;

  public final LinearLayout dateContainer;

  public final TextView dateTextView;

  public final TextInputEditText latitudeEditText;

  public final TextInputEditText longitudeEditText;

  public final TextInputEditText placeDescriptionEditText;

  public final TextInputEditText placeDisplayEditText;

  /**
   * A separate lookup from placeDisplayEditText: this is the wrapper view, not the editable field,
   * and both must exist for bind to succeed.
   */
  public final TextInputLayout placeDisplayTextInputLayout;

  public final LinearLayout timeContainer;

  public final TextView timeTextView;

  public final LinearLayout timeZoneContainer;

  public final TextView timeZoneTextView;

  private LocationHistoryViewAddCheckInBinding(final View rootView, final TextInputEditText accuracyEditText,
      final TextInputEditText altitudeEditText, final TextInputEditText bearingEditText, final Button button,
      final TextInputEditText checkInDescriptionEditText, final LinearLayout dateContainer, final TextView dateTextView,
      final TextInputEditText latitudeEditText, final TextInputEditText longitudeEditText,
      final TextInputEditText placeDescriptionEditText, final TextInputEditText placeDisplayEditText,
      final TextInputLayout placeDisplayTextInputLayout, final LinearLayout timeContainer, final TextView timeTextView,
      final LinearLayout timeZoneContainer, final TextView timeZoneTextView) {
    this.rootView = rootView;
    this.accuracyEditText = accuracyEditText;
    this.altitudeEditText = altitudeEditText;
    this.bearingEditText = bearingEditText;
    this.button = button;
    this.checkInDescriptionEditText = checkInDescriptionEditText;
    this.dateContainer = dateContainer;
    this.dateTextView = dateTextView;
    this.latitudeEditText = latitudeEditText;
    this.longitudeEditText = longitudeEditText;
    this.placeDescriptionEditText = placeDescriptionEditText;
    this.placeDisplayEditText = placeDisplayEditText;
    this.placeDisplayTextInputLayout = placeDisplayTextInputLayout;
    this.timeContainer = timeContainer;
    this.timeTextView = timeTextView;
    this.timeZoneContainer = timeZoneContainer;
    this.timeZoneTextView = timeZoneTextView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static LocationHistoryViewAddCheckInBinding inflate(final LayoutInflater inflater, final ViewGroup parent) {
    // parent is mandatory because the layout is added straight into it and it then becomes the
    // root; there is no detached variant of inflate.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // With a non-null parent, this two-argument inflate attaches the views to parent and returns
    // parent, so the result is ignored and bind(parent) searches the new children.
    inflater.inflate(R.layout.location_history_view_add_check_in, parent);
    return bind(parent);
  }

  /**
   * Accepts any view whose descendants carry all sixteen ids. The first absent id in the order
   * below, from accuracyEditText to timeZoneTextView, is reported through
   * missingResourceException. A view with a matching id but the wrong type throws
   * ClassCastException.
   */
  public static LocationHistoryViewAddCheckInBinding bind(final View rootView) {
    int id;
    View view;
    // id is reassigned before each lookup so that on break it names exactly the missing view: if
    // only timeContainer is absent, the twelve lookups before it succeed and the exception names
    // timeContainer.
    missingId: {
      id = R.id.accuracyEditText;
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      final TextInputEditText accuracyEditText = (TextInputEditText) view;

      id = R.id.altitudeEditText;
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      final TextInputEditText altitudeEditText = (TextInputEditText) view;

      id = R.id.bearingEditText;
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      final TextInputEditText bearingEditText = (TextInputEditText) view;

      id = R.id.button;
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      final Button button = (Button) view;

      id = R.id.checkInDescriptionEditText;
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      final TextInputEditText checkInDescriptionEditText = (TextInputEditText) view;

      id = R.id.dateContainer;
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      final LinearLayout dateContainer = (LinearLayout) view;

      id = R.id.dateTextView;
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      final TextView dateTextView = (TextView) view;

      id = R.id.latitudeEditText;
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      final TextInputEditText latitudeEditText = (TextInputEditText) view;

      id = R.id.longitudeEditText;
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      final TextInputEditText longitudeEditText = (TextInputEditText) view;

      id = R.id.placeDescriptionEditText;
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      final TextInputEditText placeDescriptionEditText = (TextInputEditText) view;

      id = R.id.placeDisplayEditText;
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      final TextInputEditText placeDisplayEditText = (TextInputEditText) view;

      // Looked up on its own, so removing either this wrapper or placeDisplayEditText from the
      // layout makes bind throw.
      id = R.id.placeDisplayTextInputLayout;
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      final TextInputLayout placeDisplayTextInputLayout = (TextInputLayout) view;

      id = R.id.timeContainer;
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      final LinearLayout timeContainer = (LinearLayout) view;

      id = R.id.timeTextView;
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      final TextView timeTextView = (TextView) view;

      id = R.id.timeZoneContainer;
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      final LinearLayout timeZoneContainer = (LinearLayout) view;

      id = R.id.timeZoneTextView;
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      final TextView timeZoneTextView = (TextView) view;

      // Reached only when all sixteen lookups succeed; the constructor stores the references
      // without further checks.
      return new LocationHistoryViewAddCheckInBinding(rootView, accuracyEditText, altitudeEditText, bearingEditText, button, checkInDescriptionEditText, dateContainer, dateTextView, latitudeEditText, longitudeEditText, placeDescriptionEditText, placeDisplayEditText, placeDisplayTextInputLayout, timeContainer, timeTextView, timeZoneContainer, timeZoneTextView);
    }
    // Reached only through a break, so id here is the one whose lookup returned null.
    throw missingResourceException(rootView, id);
  }

  /**
   * Builds the exception instead of throwing it, so each call site reads as a throw;
   * getResourceName maps the int id to its package-qualified name for the message.
   */
  @SuppressWarnings("NullableProblems")
  private static NullPointerException missingResourceException(final View rootView, final int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
