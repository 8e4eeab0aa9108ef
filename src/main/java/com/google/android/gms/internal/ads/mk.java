package com.google.android.gms.internal.ads;

import com.vanniktech.feature.ads.BannerView;
import com.vanniktech.feature.locationhistory.LocationHistorySearchView;
import com.vanniktech.ui.LinearLayout;
import com.vanniktech.ui.Toolbar;

/**
 * View binding of the search screen's layout (the name is the one the screen's code uses): a is the
 * root, b the banner, c the search view and d the toolbar.
 */
public final class mk {
  public final LinearLayout a;
  public final BannerView b;
  public final LocationHistorySearchView c;
  public final Toolbar d;

  public mk(final LinearLayout a, final BannerView b, final LocationHistorySearchView c, final Toolbar d) {
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
  }
}
