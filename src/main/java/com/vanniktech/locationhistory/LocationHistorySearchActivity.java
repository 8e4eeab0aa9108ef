/*
 * Shows the location history search screen with a banner ad and returns a chosen map zoom to
 * whoever started it. On create, it inflates the layout, checks for the banner, search view and
 * toolbar in that order, sets up the toolbar and window, and starts the ad load. It then passes
 * itself to the search view as a ZoomResultListener. A selected zoom is sent back as an OK result
 * before the activity finishes.
 */
package com.vanniktech.locationhistory;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.viewbinding.ViewBindings;

import ads.AdsLoader;

import core.ScopeHolder;

import colors.ColorScheme;

import com.vanniktech.feature.ads.BannerView;
import com.vanniktech.feature.billing.PurchaseInteractor;
import com.vanniktech.feature.locationhistory.LocationHistorySearchView;
import com.vanniktech.locationhistory.databinding.ActivityLocationHistorySearchBinding;
import com.vanniktech.ui.ActivityExtensionsKt;
import com.vanniktech.ui.LinearLayout;
import com.vanniktech.ui.Toolbar;

import theme.ActivityExtensions;
import theme.ThemeResolver;

import feature.BillingInitializer;

import history.AdsInitializer;
import history.Components;
import history.ZoomResultListener;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import maps.MapZoom;

public final class LocationHistorySearchActivity extends ScopeHolder implements ZoomResultListener {

  public static final int DEFAULT_ZOOM = 0;

  /**
   * Built lazily with no synchronization (NONE mode), so it is created on the first getValue call,
   * which happens in onCreate on the main thread.
   */
  public final Lazy<AdsLoader> adsFactoryLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new AdsInitializer(3, this));

  /**
   * Also created on first use, in the ad load call in onCreate.
   */
  public final Lazy<PurchaseInteractor> billingManagerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new BillingInitializer(1, this));

  public ActivityLocationHistorySearchBinding binding;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    View view = getLayoutInflater().inflate(R.layout.activity_location_history_search, null, false);
    // missingId follows the order of the checks below: banner, then search view, then toolbar.
    int missingId = R.id.bannerView;
    BannerView bannerView = (BannerView) ViewBindings.findChildViewById(view, R.id.bannerView);
    if (bannerView != null) {
      missingId = R.id.locationHistorySearchView;
      LocationHistorySearchView searchView = (LocationHistorySearchView) ViewBindings.findChildViewById(view, R.id.locationHistorySearchView);
      if (searchView != null) {
        missingId = R.id.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
        if (toolbar != null) {
          binding = new ActivityLocationHistorySearchBinding((LinearLayout) view, bannerView, searchView, toolbar);
          ColorScheme colorScheme = ThemeResolver.from(this).colorScheme(this);
          binding.root.setBackgroundColor(colorScheme.background());

          setContentView(binding.root);

          setUpToolbar(binding.toolbar);
          final ActionBar actionBar = getSupportActionBar();
          if (actionBar != null) {
            actionBar.setTitle(getString(R.string.location_history_search_title));
          }
          if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(ActivityExtensionsKt.homeAsUpIndicator(this));
          }
          if (actionBar != null) {
            actionBar.setHomeActionContentDescription(ActivityExtensionsKt.homeAsUpContentDescription(this));
          }

          ActivityExtensions.setUpWindow(this);

          // The ad load returns a disposable that is kept in the activity's disposables. It is
          // given the banner view, the billing interactor and the banner and interstitial IDs.
          disposables.add(adsFactoryLazy.getValue().load(
              this,
              binding.bannerView,
              billingManagerLazy.getValue(),
              Components.of(this).bannerHomeId,
              Components.of(this).interstitialHomeId
          ));

          // The search view gets this activity as its ZoomResultListener, which leads to
          // onZoomSelected.
          binding.locationHistorySearchView.setUp(this);
          return;
        }
      }
    }
    // Reached only when one of the three required views is missing from the layout.
    String resourceName = view.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public final void onZoomSelected(MapZoom zoom) {
    // The zoom is placed under "result-map-zoom" with RESULT_OK, then the activity finishes so the
    // caller receives it.
    setResult(RESULT_OK, new Intent().putExtra("result-map-zoom", zoom));
    finish();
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
