package com.vanniktech.feature.locationhistory;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import colors.ColorScheme;

import com.vanniktech.ui.LinearLayout;
import com.vanniktech.ui.Toolbar;

import core.ActionBars;
import core.ActivityUi;
import core.ScopeHolder;
import core.UiAnimationType;

import databinding.YearlyStatisticsBinding;

import domain.StatisticsDelegate;

import theme.ActivityExtensions;
import theme.ThemeResolver;

import androidx.viewbinding.ViewBindings;

/**
 * Screen hosting the yearly statistics view; it acts as the view's statistics delegate, so country
 * taps arrive in onCountryClicked.
 */
public final class LocationHistoryYearlyStatisticsActivity extends ScopeHolder implements StatisticsDelegate {
   public YearlyStatisticsBinding binding;

   @Override
   public final void onCountryClicked(String countryCode) {
      UiAnimationType animationType = UiAnimationType.MODALLY;
      // The animation type extra is passed as the int 1 alongside the enum used for the transition
      // below; both describe the same modal presentation and should be changed together.
      Intent intent = new Intent(this, LocationHistoryCountryActivity.class).putExtra("arg-ui-animation-type", 1);
      Intent countryIntent = intent.putExtra("arg-country-code", countryCode);
      this.startActivity(countryIntent, null);
      // The transition is applied after startActivity so it affects the activity just launched.
      ActivityUi.applyTransition(this, animationType);
   }

   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      View view = this.getLayoutInflater().inflate(2131492968, null, false);
      // Id of the view being looked up, reported if it is missing.
      int missingId = 2131296970;
      // Both the toolbar and the statistics view are required; the first one not found decides
      // which id is named in the exception.
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, 2131296970);
      if (toolbar != null) {
         // Switch the reported id before the second lookup, so a missing statistics view is
         // reported by its own name.
         missingId = 2131297023;
         LocationHistoryYearlyStatisticsView statisticsView = (LocationHistoryYearlyStatisticsView) ViewBindings.findChildViewById(view, 2131297023);
         if (statisticsView != null) {
            this.binding = new YearlyStatisticsBinding((LinearLayout) view, toolbar, statisticsView);
            ColorScheme colorScheme = ThemeResolver.from(this).colorScheme(this);
            View root = (LinearLayout) this.binding.root;
            root.setBackgroundColor(colorScheme.backgroundColor());
            this.setContentView((LinearLayout) this.binding.root);
            // The toolbar must be installed as the app bar before K() can return it, so the title
            // and home settings below depend on this order.
            this.N((Toolbar) this.binding.toolbar);
            ActionBar appBar = this.K();
            if (appBar != null) {
               ActionBars.setTitle(appBar, this.getString(2131886405));
            }

            // K() is queried again for each setting; each step quietly does nothing when there is
            // no app bar.
            appBar = this.K();
            if (appBar != null) {
               appBar.setHomeAsUpIndicator(ActivityUi.homeAsUpIndicator(this));
            }

            appBar = this.K();
            if (appBar != null) {
               appBar.setHomeActionContentDescription(ActivityUi.homeAsUpConfiguration(this));
            }

            ActivityExtensions.setUpWindow$default(this, null, 3);
            ((LocationHistoryYearlyStatisticsView) this.binding.statisticsView).setUp(this);
            return;
         }
      }

      // Reached only when one of the required views is missing; the message names the resource of
      // the id that failed.
      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      boolean handled;
      // The home (up) button closes this screen rather than navigating to a parent.
      if (item.getItemId() == android.R.id.home) {
         this.finish();
         handled = true;
      } else {
         handled = super.onOptionsItemSelected(item);
      }

      return handled;
   }
}
