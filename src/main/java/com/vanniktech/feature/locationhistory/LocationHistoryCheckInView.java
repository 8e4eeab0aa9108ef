/*
 * Builds the check-in form inside a scroll view. It inflates its layout into itself, looks up the
 * latitude, longitude, time and timezone rows, the radius field and its layout, and the save
 * button, and keeps them in a binding. If any child is missing, construction stops with a
 * NullPointerException naming that child's resource. The vertical scroll bar is enabled only after
 * every lookup succeeds.
 */
package com.vanniktech.feature.locationhistory;

import androidx.viewbinding.ViewBindings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.vanniktech.ui.Button;
import com.vanniktech.ui.ScrollView;
import com.vanniktech.ui.TextInputEditText;
import com.vanniktech.ui.TextInputLayout;
import com.vanniktech.ui.configuration.AnyConfigurationVerticalView;

import databinding.LocationHistoryCheckInBinding;

public final class LocationHistoryCheckInView extends ScrollView {
  public static final int DEFAULT_INDEX = 0;

  public final LocationHistoryCheckInBinding binding;

  public LocationHistoryCheckInView(
      final Context context,
      final AttributeSet attrs) {
    super(context, attrs);

    // The view itself is the parent, so the inflated children become its own and the lookups below
    // can find them by id.
    LayoutInflater.from(context).inflate(2131492986, this);
    final LocationHistoryCheckInView rootView = this;
    // Each lookup stores its id here before the null check, so after a failure it holds the id of
    // the first missing child.
    int missingId;
    final AnyConfigurationVerticalView latitude = (AnyConfigurationVerticalView) ViewBindings.findChildViewById(rootView, missingId = 2131296394);
    if (latitude != null) {
    final AnyConfigurationVerticalView longitude = (AnyConfigurationVerticalView) ViewBindings.findChildViewById(rootView, missingId = 2131296453);
    if (longitude != null) {
    final TextInputEditText radius = (TextInputEditText) ViewBindings.findChildViewById(rootView, missingId = 2131296466);
    if (radius != null) {
    final TextInputLayout radiusInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, missingId = 2131296467);
    if (radiusInputLayout != null) {
    final Button save = (Button) ViewBindings.findChildViewById(rootView, missingId = 2131296835);
    if (save != null) {
    final AnyConfigurationVerticalView time = (AnyConfigurationVerticalView) ViewBindings.findChildViewById(rootView, missingId = 2131296963);
    if (time != null) {
    final AnyConfigurationVerticalView timezone = (AnyConfigurationVerticalView) ViewBindings.findChildViewById(rootView, missingId = 2131296964);
    if (timezone != null) {
      binding = new LocationHistoryCheckInBinding(rootView, latitude, longitude, radius, save, time, timezone);
      setVerticalScrollBarEnabled(true);
      return;
    }
    }
    }
    }
    }
    }
    }
    // getResourceName turns the stored id into a readable name for the error message.
    final String resourceName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
