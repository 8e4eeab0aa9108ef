// Part of the stand-in for the Google Mobile Ads SDK (play-services-ads), which is not served to this
// build: the one place that answers ad loads. No ad is ever loaded; every load reports a no-fill error,
// posted to the main thread as the SDK's callbacks are.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;

public final class NoAds {
  public static final String DOMAIN = "com.google.android.gms.ads";

  private NoAds() {
  }

  /** Posts onAdFailedToLoad(no fill) to the main thread. */
  public static <AdT> void failLoad(@NonNull AdLoadCallback<AdT> callback) {
    new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", DOMAIN)));
  }
}
