// Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads SDK, play-services-ads), which is
// not served to this build. A banner view that never receives an ad: loadAd only records the request,
// and the view stays empty (no child, so it takes no height when wrapping its content).
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AdView extends FrameLayout {
  @Nullable private AdSize adSize;
  @Nullable private String adUnitId;
  private int loadRequests;

  public AdView(@NonNull Context context) {
    super(context);
  }

  public void setAdSize(@NonNull AdSize adSize) {
    if (this.adSize != null) {
      throw new IllegalStateException("The ad size can only be set once on AdView.");
    }
    this.adSize = adSize;
  }

  @Nullable public AdSize getAdSize() {
    return adSize;
  }

  public void setAdUnitId(@NonNull String adUnitId) {
    if (this.adUnitId != null) {
      throw new IllegalStateException("The ad unit ID can only be set once on AdView.");
    }
    this.adUnitId = adUnitId;
  }

  /** Empty until set. */
  @NonNull public String getAdUnitId() {
    return adUnitId == null ? "" : adUnitId;
  }

  /** Never loads an ad. Like the SDK, the size and the ad unit id must be set first. */
  public void loadAd(@NonNull AdRequest adRequest) {
    if (adSize == null || adUnitId == null) {
      throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
    }
    // Only counts; the SDK's AdView would request and show an ad.
    loadRequests++;
  }

  /** Test hook (not in the SDK's AdView): how often loadAd was called. */
  public int getLoadRequests() {
    return loadRequests;
  }
}
