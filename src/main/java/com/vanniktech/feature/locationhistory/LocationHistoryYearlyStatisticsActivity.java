/*
 * Shows the yearly location-history statistics screen. onCreate inflates the layout, finds the
 * toolbar and the statistics view, colors the background from the theme, sets up the app bar and
 * then passes this activity to the statistics view. The activity implements StatisticsDelegate:
 * onCountryClicked opens the country screen for a tapped country code with a modal transition. The
 * home button closes the screen.
 */
package com.vanniktech.feature.locationhistory;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import colors.ColorScheme;

import com.vanniktech.ui.LinearLayout;
import com.vanniktech.ui.ActivityExtensionsKt;
import com.vanniktech.ui.Toolbar;

import core.ActivityUi;
import core.ScopeHolder;
import core.UiAnimationType;

import databinding.YearlyStatisticsBinding;

import domain.StatisticsDelegate;

import theme.ActivityExtensions;
import theme.ThemeResolver;

import androidx.viewbinding.ViewBindings;

public final class LocationHistoryYearlyStatisticsActivity extends ScopeHolder implements StatisticsDelegate {
   /**
    * Set only in onCreate, and only after both required views are found, so it stays null if
    * inflation fails.
    */
   public YearlyStatisticsBinding binding;

   @Override
   public final void onCountryClicked(String countryCode) {
      // The country code travels under the "arg-country-code" extra, alongside the shared
      // animation-type extra that the next screen reads.
      this.startActivity(new Intent(this, LocationHistoryCountryActivity.class).putExtra(ActivityExtensionsKt.ARG_UI_ANIMATION_TYPE, 1).putExtra("arg-country-code", countryCode), null);
      // Runs right after startActivity so the modal transition covers the screen that was just
      // launched.
      ActivityUi.applyTransition(this, UiAnimationType.MODALLY);
   }

   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // Inflated with no parent; setContentView attaches the root further down.
      View view = this.getLayoutInflater().inflate(R.layout.location_history_activity_yearly_statistics, null, false);
      // Id of the view being looked up, reported if it is missing.
      int missingId = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
      if (toolbar != null) {
         // missingId moves on before each lookup so the exception names the first view not found.
         // For example, if the toolbar is present but statisticsView is absent, the message names
         // statisticsView.
         missingId = R.id.statisticsView;
         LocationHistoryYearlyStatisticsView statisticsView = (LocationHistoryYearlyStatisticsView) ViewBindings.findChildViewById(view, R.id.statisticsView);
         if (statisticsView != null) {
            // The cast assumes the layout's root element is this LinearLayout type.
            this.binding = new YearlyStatisticsBinding((LinearLayout) view, toolbar, statisticsView);
            ColorScheme colorScheme = ThemeResolver.from(this).colorScheme(this);
            this.binding.root.setBackgroundColor(colorScheme.backgroundColor());
            this.setContentView(this.binding.root);
            // The toolbar must be installed as the app bar before getSupportActionBar() can return it, so the title
            // and home settings below depend on this order.
            setUpToolbar(this.binding.toolbar);
            ActionBar appBar = getSupportActionBar();
            if (appBar != null) {
               appBar.setTitle(this.getString(R.string.location_history_yearly_statistics));
            }

            // getSupportActionBar() is queried again for each setting; each step quietly does nothing when there is
            // no app bar.
            appBar = getSupportActionBar();
            if (appBar != null) {
               appBar.setHomeAsUpIndicator(ActivityExtensionsKt.homeAsUpIndicator(this));
            }

            appBar = getSupportActionBar();
            if (appBar != null) {
               appBar.setHomeActionContentDescription(ActivityExtensionsKt.homeAsUpContentDescription(this));
            }

            ActivityExtensions.setUpWindow(this);
            // Runs last, once the content view, app bar and window are ready, and hands over this
            // activity as the StatisticsDelegate.
            this.binding.statisticsView.setUp(this);
            return;
         }
      }

      // Reached only when a lookup returned null, so the screen fails fast instead of running
      // half-bound.
      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      boolean handled;
      // The app bar's up button closes this screen; every other item is left to the superclass.
      if (item.getItemId() == android.R.id.home) {
         this.finish();
         handled = true;
      } else {
         handled = super.onOptionsItemSelected(item);
      }

      return handled;
   }
}
