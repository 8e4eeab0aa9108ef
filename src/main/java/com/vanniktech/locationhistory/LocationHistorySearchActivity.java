package com.vanniktech.locationhistory;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import ads.AdsLoader;

import appbar.AppBar;

import base.AppBarTitles;
import base.BaseActivity;
import base.UiHelpers;

import colors.ColorScheme;

import com.google.android.gms.internal.ads.mk;
import com.vanniktech.feature.ads.BannerView;
import com.vanniktech.feature.billing.PurchaseInteractor;
import com.vanniktech.feature.locationhistory.LocationHistorySearchView;
import com.vanniktech.ui.LinearLayout;
import com.vanniktech.ui.Toolbar;

import theme.ActivityExtensions;
import theme.ThemeResolver;

import disposal.Disposals;

import feature.BillingInitializer;

import history.AdsInitializer;
import history.Components;
import history.ZoomResultListener;

import lazyinit.Lazies;

import lazyvalue.LazyMode;
import lazyvalue.LazyValue;

import maps.MapZoom;

import viewlookup.ViewLookup;

/**
 * Search screen. It finishes with RESULT_OK and the picked MapZoom once onZoomSelected is called.
 */
public final class LocationHistorySearchActivity extends BaseActivity implements ZoomResultListener {

  public static final int DEFAULT_ZOOM = 0;

  /**
   * Built on the first getValue in onCreate, not when the activity is constructed.
   */
  public final Object adsFactoryLazy = Lazies.lazy(LazyMode.NONE, new AdsInitializer(3, this));

  public final Object billingManagerLazy = Lazies.lazy(LazyMode.NONE, new BillingInitializer(1, this));

  public mk binding;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    View view = getLayoutInflater().inflate(2131492899, null, false);
    // missingId follows the child being checked: banner, then search view, then toolbar. The
    // exception therefore names the first one absent.
    int missingId = 2131296358;
    BannerView bannerView = (BannerView) ViewLookup.findChild(view, 2131296358);
    if (bannerView != null) {
      missingId = 2131296852;
      LocationHistorySearchView searchView = (LocationHistorySearchView) ViewLookup.findChild(view, 2131296852);
      if (searchView != null) {
        missingId = 2131296970;
        Toolbar toolbar = (Toolbar) ViewLookup.findChild(view, 2131296970);
        if (toolbar != null) {
          binding = new mk((LinearLayout) view, bannerView, searchView, toolbar);
          ColorScheme colorScheme = ThemeResolver.from(this).colorScheme(this);
          View root = (LinearLayout) binding.a;
          root.setBackgroundColor(colorScheme.background());

          setContentView((LinearLayout) binding.a);

          useToolbar((Toolbar) binding.d);
          final AppBar actionBar = appBar();
          if (actionBar != null) {
            AppBarTitles.setTitle(actionBar, getString(R.string.location_history_search_title));
          }
          if (actionBar != null) {
            actionBar.setHomeIndicator(UiHelpers.homeIndicator(this));
          }
          if (actionBar != null) {
            actionBar.setHomeDescription(UiHelpers.homeDescription(this));
          }

          ActivityExtensions.setUpWindow$default(this, null, 3);

          // This first access creates both lazy values. The returned subscription is added to the
          // activity's disposables, so the ad loading is tied to them.
          Disposals.add(disposables, ((AdsLoader) ((LazyValue) adsFactoryLazy).getValue()).load(
              this,
              (BannerView) binding.b,
              (PurchaseInteractor) ((LazyValue) billingManagerLazy).getValue(),
              Components.of(this).adSettings,
              Components.of(this).adConsent
          ));

          ((LocationHistorySearchView) binding.c).setUp(this);
          return;
        }
      }
    }
    String resourceName = view.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public final void onZoomSelected(MapZoom zoom) {
    // The zoom travels back under "result-map-zoom". Leaving by the home button instead sets no
    // result here.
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
