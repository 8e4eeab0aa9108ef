// Stand-in for com.google.android.gms.ads.FullScreenContentCallback (Google Mobile Ads SDK,
// play-services-ads), which is not served to this build. No full-screen ad is ever shown by the
// stand-in, so none of these is called.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public abstract class FullScreenContentCallback {
  public FullScreenContentCallback() {
  }

  public void onAdDismissedFullScreenContent() {
  }

  public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
  }

  public void onAdShowedFullScreenContent() {
  }
}
