// Stand-in for com.google.android.gms.ads.AdLoadCallback (Google Mobile Ads SDK, play-services-ads),
// which is not served to this build. With the stand-in only onAdFailedToLoad is ever called.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public abstract class AdLoadCallback<AdT> {
  public AdLoadCallback() {
  }

  public void onAdLoaded(@NonNull AdT ad) {
  }

  public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
  }
}
