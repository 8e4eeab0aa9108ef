package com.vanniktech.feature.ads

/**
 * A rewarded interstitial that can be shown once.
 */
interface OneTimeRewardedInterstitialAd {
  /**
   * Shows the ad, behind a loading dialog while it still loads. onRewarded runs after the ad closed,
   * and only when the user earned the reward. onUnavailable runs when the ad could not be loaded or
   * shown, or was shown already. Closing the ad early runs neither.
   */
  fun show(onRewarded: () -> Unit, onUnavailable: () -> Unit)
}
