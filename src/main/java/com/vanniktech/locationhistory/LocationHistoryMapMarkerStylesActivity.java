package com.vanniktech.locationhistory;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import appbar.AppBar;

import base.AppBarTitles;
import base.BaseActivity;
import base.UiHelpers;

import bindings.MarkerStylesActivityBinding;

import colors.ColorScheme;

import com.vanniktech.feature.locationhistory.LocationHistoryMapMarkerStylesView;
import com.vanniktech.ui.LinearLayout;
import com.vanniktech.ui.Toolbar;

import theme.ActivityExtensions;
import theme.ThemeResolver;

import history.MarkerStylesHost;

import viewlookup.ViewLookup;

/**
 * Hosts the marker styles view and passes itself to setUp as the MarkerStylesHost.
 */
public final class LocationHistoryMapMarkerStylesActivity extends BaseActivity implements MarkerStylesHost {

  public MarkerStylesActivityBinding binding;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    View view = getLayoutInflater().inflate(2131492898, null, false);
    // missingId follows the view being checked, so the exception names the first absent child.
    int missingId = 2131296641;
    LocationHistoryMapMarkerStylesView stylesView = (LocationHistoryMapMarkerStylesView) ViewLookup.findChild(view, 2131296641);
    if (stylesView != null) {
      missingId = 2131296970;
      Toolbar toolbar = (Toolbar) ViewLookup.findChild(view, 2131296970);
      if (toolbar != null) {
        binding = new MarkerStylesActivityBinding((LinearLayout) view, stylesView, toolbar);
        ColorScheme colorScheme = ThemeResolver.from(this).colorScheme(this);
        View root = (LinearLayout) binding.root;
        root.setBackgroundColor(colorScheme.background());

        setContentView((LinearLayout) binding.root);

        useToolbar((Toolbar) binding.toolbar);
        final AppBar actionBar = appBar();
        if (actionBar != null) {
          actionBar.setHomeIndicator(UiHelpers.homeIndicator(this));
        }
        if (actionBar != null) {
          actionBar.setHomeDescription(UiHelpers.homeDescription(this));
        }
        if (actionBar != null) {
          AppBarTitles.setTitle(actionBar, getString(R.string.location_history_map_marker_styles));
        }

        ActivityExtensions.setUpWindow$default(this, null, 3);

        ((LocationHistoryMapMarkerStylesView) binding.markerStylesView).setUp(this);
        // Returning here skips the exception below, which is reached only when a required child is
        // missing.
        return;
      }
    }
    String resourceName = view.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      // Home closes the screen instead of navigating to a parent.
      finish();
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }
}
