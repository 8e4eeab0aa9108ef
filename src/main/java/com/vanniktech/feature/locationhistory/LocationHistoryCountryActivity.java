/*
 * Shows one country's location history. onCreate inflates the screen, reads the country code from
 * the intent, and finishes at once when the code is absent or does not parse. Otherwise it themes
 * the background, installs the toolbar with a title and an up indicator, and hands the country to
 * the LocationHistoryCountryView. startPlaceActivity opens the place screen for a given PlaceInfo
 * and applies a modal transition.
 */
package com.vanniktech.feature.locationhistory;

import androidx.viewbinding.ViewBindings;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.vanniktech.ui.ActivityExtensionsKt;
import com.vanniktech.ui.LinearLayout;
import com.vanniktech.ui.Toolbar;

import colors.ColorScheme;
import core.ActivityUi;
import core.ScopeHolder;
import core.UiAnimationType;
import com.vanniktech.feature.locationhistory.PlaceInfo;
import com.vanniktech.locationhistory.LocationHistoryPlaceActivity;
import theme.ActivityExtensions;
import theme.ThemeResolver;

public final class LocationHistoryCountryActivity extends ScopeHolder {
  @Override public final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Inflated without a parent, so the root can be themed before it becomes the content view.
    final View rootView = getLayoutInflater().inflate(R.layout.location_history_activity_country, null, false);
    // Set before each lookup, so on failure it names the first view that was not found.
    int missingId;
    final LocationHistoryCountryView locationHistoryCountryView = (LocationHistoryCountryView) ViewBindings.findChildViewById(rootView, missingId = R.id.locationHistoryCountryView);
    if (locationHistoryCountryView != null) {
    final Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, missingId = R.id.toolbar);
    if (toolbar != null) {
      final LinearLayout root = (LinearLayout) rootView;

      final com.vanniktech.feature.i18n.Country country;
      {
        final Intent intent = getIntent();
        // A missing intent or extra gives null, which is handled the same way as a code that does
        // not parse.
        final String rawArg = intent != null ? intent.getStringExtra("arg-country-code") : null;
        final com.vanniktech.feature.i18n.Country parsedArg;
        if (rawArg != null) {
          parsedArg = history.CountryCodes.parse(rawArg);
        } else {
          parsedArg = null;
        }
        if (parsedArg == null) {
          // Returning right after finish skips setContentView, so nothing of this screen is shown.
          finish();
          return;
        }
        country = parsedArg;
      }
      // The theme's background color is applied to the root before it is installed as content.
      final ColorScheme colorScheme = ThemeResolver.from(this).colorScheme(this);
      root.setBackgroundColor(colorScheme.getBackgroundColor());
      setContentView(root);
      setUpToolbar(toolbar);

      ActivityExtensions.setUpWindow(this);

      {
        final androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
          supportActionBar.setTitle(com.vanniktech.feature.languages.LanguageKt.displayName(country, country.getCode()));
        }
      }

      {
        final androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
          supportActionBar.setHomeAsUpIndicator(ActivityExtensionsKt.homeAsUpIndicator(this));
        }
      }

      {
        final androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
          supportActionBar.setHomeActionContentDescription(ActivityExtensionsKt.homeAsUpContentDescription(this));
        }
      }

      // The view stores this activity and starts loading the country's data in the scope holder's
      // lifecycle scope.
      locationHistoryCountryView.bindCountry(
        country,
        this
      );
      return;
    }
    }
    // Reached only when a required view is missing; missingId holds its id for the message.
    final String resourceName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override public final boolean onOptionsItemSelected(final MenuItem item) {
    // The toolbar's up button closes this screen.
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  public final void startPlaceActivity(final PlaceInfo placeInfo) {
    // The animation-type extra travels with the place info, so the place screen receives both; the
    // modal transition is applied right after starting it.
    startActivity(new Intent(this, LocationHistoryPlaceActivity.class).putExtra(ActivityExtensionsKt.ARG_UI_ANIMATION_TYPE, 1).putExtra(LocationHistoryPlaceActivity.ARG_PLACE_INFO, placeInfo), null);
    ActivityUi.applyTransition(this, UiAnimationType.MODALLY);
  }
}
