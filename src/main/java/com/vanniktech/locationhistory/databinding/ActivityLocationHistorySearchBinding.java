package com.vanniktech.locationhistory.databinding;

import com.vanniktech.feature.ads.BannerView;
import com.vanniktech.feature.locationhistory.LocationHistorySearchView;
import com.vanniktech.ui.LinearLayout;
import com.vanniktech.ui.Toolbar;

/**
 * View binding of the search screen's layout: the root, the banner, the search view and the toolbar.
 */
public final class ActivityLocationHistorySearchBinding {
  /**
   * Holds views already found in the layout; this class neither inflates nor checks them for null.
   */
  public final LinearLayout root;
  public final BannerView bannerView;
  public final LocationHistorySearchView locationHistorySearchView;
  public final Toolbar toolbar;

  public ActivityLocationHistorySearchBinding(final LinearLayout root, final BannerView bannerView, final LocationHistorySearchView locationHistorySearchView, final Toolbar toolbar) {
    this.root = root;
    this.bannerView = bannerView;
    this.locationHistorySearchView = locationHistorySearchView;
    this.toolbar = toolbar;
  }
}
