/*
 * Shows the map marker styles screen. On create, it inflates the layout, checks that the styles
 * view and toolbar exist, and applies the theme background. It then sets up the toolbar with an up
 * indicator and title, and passes itself to the styles view as its MarkerStylesHost. Pressing up
 * finishes the activity.
 */
package com.vanniktech.locationhistory;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.viewbinding.ViewBindings;

import core.ScopeHolder;

import bindings.MarkerStylesActivityBinding;

import colors.ColorScheme;

import com.vanniktech.feature.locationhistory.LocationHistoryMapMarkerStylesView;
import com.vanniktech.ui.ActivityExtensionsKt;
import com.vanniktech.ui.LinearLayout;
import com.vanniktech.ui.Toolbar;

import theme.ActivityExtensions;
import theme.ThemeResolver;

import history.MarkerStylesHost;

public final class LocationHistoryMapMarkerStylesActivity extends ScopeHolder implements MarkerStylesHost {

  public MarkerStylesActivityBinding binding;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    View view = getLayoutInflater().inflate(R.layout.activity_location_history_map_marker_styles, null, false);
    // Holds the ID of the view being checked, so a missing styles view or toolbar is named in the
    // exception below.
    int missingId = R.id.locationHistoryMapMarkerStylesView;
    LocationHistoryMapMarkerStylesView stylesView = (LocationHistoryMapMarkerStylesView) ViewBindings.findChildViewById(view, R.id.locationHistoryMapMarkerStylesView);
    if (stylesView != null) {
      missingId = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
      if (toolbar != null) {
        binding = new MarkerStylesActivityBinding((LinearLayout) view, stylesView, toolbar);
        ColorScheme colorScheme = ThemeResolver.from(this).colorScheme(this);
        binding.root.setBackgroundColor(colorScheme.background());

        setContentView(binding.root);

        setUpToolbar(binding.toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
          actionBar.setHomeAsUpIndicator(ActivityExtensionsKt.homeAsUpIndicator(this));
        }
        if (actionBar != null) {
          actionBar.setHomeActionContentDescription(ActivityExtensionsKt.homeAsUpContentDescription(this));
        }
        if (actionBar != null) {
          actionBar.setTitle(getString(R.string.location_history_map_marker_styles));
        }

        ActivityExtensions.setUpWindow(this);

        // Called last, after the content view and window are set up; the activity serves as the
        // styles view's host.
        binding.markerStylesView.setUp(this);
        return;
      }
    }
    // Reached only when the styles view or the toolbar is absent from the inflated layout.
    String resourceName = view.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }
}
