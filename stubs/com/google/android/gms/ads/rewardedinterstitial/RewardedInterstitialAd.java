// Stand-in for com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd (Google Mobile
// Ads SDK, play-services-ads), which is not served to this build. load never yields an ad: the callback
// gets onAdFailedToLoad (no fill) on the main thread, so no instance exists and no reward is granted.
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.NoAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class RewardedInterstitialAd {
  protected RewardedInterstitialAd() {
  }

  public static void load(@NonNull Context context, @NonNull String adUnitId, @NonNull AdRequest adRequest, @NonNull RewardedInterstitialAdLoadCallback loadCallback) {
    // Ignores its arguments and never loads an ad, unlike the SDK.
    NoAds.failLoad(loadCallback);
  }

  @Nullable public abstract FullScreenContentCallback getFullScreenContentCallback();

  public abstract void setFullScreenContentCallback(@Nullable FullScreenContentCallback fullScreenContentCallback);

  public abstract void show(@NonNull Activity activity, @NonNull OnUserEarnedRewardListener onUserEarnedRewardListener);
}
