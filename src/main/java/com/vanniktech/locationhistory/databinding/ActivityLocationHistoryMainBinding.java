/*
 * Binds the main screen layout, rooted in a ConstraintLayout, to typed fields for a banner, bottom
 * navigation, a frame layout, map, rank and timeline views, and a toolbar. The layout is inflated
 * detached and attached only on request, and the resulting root is passed to bind. bind verifies
 * all seven children in a fixed order before constructing the binding.
 */
package com.vanniktech.locationhistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.vanniktech.feature.ads.BannerView;
import com.vanniktech.feature.locationhistory.LocationHistoryMapView;
import com.vanniktech.feature.locationhistory.LocationHistoryRankView;
import com.vanniktech.feature.locationhistory.LocationHistoryTimelineView;
import com.vanniktech.locationhistory.R;

public final class ActivityLocationHistoryMainBinding implements ViewBinding {
  /**
   * Kept typed as ConstraintLayout so getRoot can return that type without a cast at the call
   * site.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  /**
   * Bound as a plain FrameLayout; the code here puts nothing into it, and any contents are up to
   * callers.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LocationHistoryMapView locationHistoryMapView;

  @NonNull
  public final LocationHistoryRankView locationHistoryRankView;

  @NonNull
  public final LocationHistoryTimelineView locationHistoryTimelineView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Seven child views plus the root, in the same order bind passes them; parameters of distinct
   * types make a swap here a compile error.
   */
  private ActivityLocationHistoryMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerView bannerView, @NonNull BottomNavigationView bottomNavigation,
      @NonNull FrameLayout frameLayout, @NonNull LocationHistoryMapView locationHistoryMapView,
      @NonNull LocationHistoryRankView locationHistoryRankView,
      @NonNull LocationHistoryTimelineView locationHistoryTimelineView,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.bottomNavigation = bottomNavigation;
    this.frameLayout = frameLayout;
    this.locationHistoryMapView = locationHistoryMapView;
    this.locationHistoryRankView = locationHistoryRankView;
    this.locationHistoryTimelineView = locationHistoryTimelineView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationHistoryMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root is free for the caller
    // to place, for example as an activity's content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationHistoryMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters while inflating; attaching is left to the branch
    // below so it happens at most once.
    View root = inflater.inflate(R.layout.activity_location_history_main, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise addView throws
      // NullPointerException after the layout was already inflated.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationHistoryMainBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out and is reported by ID.
    int id;
    // The banner is checked first and the toolbar last, so if, say, the map and rank views are
    // both missing, the map view's ID is reported.
    missingId: {
      id = R.id.bannerView;
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.bottomNavigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.locationHistoryMapView;
      LocationHistoryMapView locationHistoryMapView = ViewBindings.findChildViewById(rootView, id);
      if (locationHistoryMapView == null) {
        break missingId;
      }

      id = R.id.locationHistoryRankView;
      LocationHistoryRankView locationHistoryRankView = ViewBindings.findChildViewById(rootView, id);
      if (locationHistoryRankView == null) {
        break missingId;
      }

      id = R.id.locationHistoryTimelineView;
      LocationHistoryTimelineView locationHistoryTimelineView = ViewBindings.findChildViewById(rootView, id);
      if (locationHistoryTimelineView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Only reached when all seven lookups succeeded; the ConstraintLayout cast throws
      // ClassCastException if the root has another type.
      return new ActivityLocationHistoryMainBinding((ConstraintLayout) rootView, bannerView,
          bottomNavigation, frameLayout, locationHistoryMapView, locationHistoryRankView,
          locationHistoryTimelineView, toolbar);
    }
    // Builds a readable message from the ID left in id at the break, instead of reporting the bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
