/*
 * Loads one rewarded interstitial as soon as it is built and shows it at most once. show has three
 * outcomes: it plays a loaded ad, parks the callbacks in request behind a loading dialog until
 * loading ends, or reports unavailable. When loading ends, the load callback shows or fails the
 * parked request. destroy drops the activity, ad and request so that late callbacks do nothing.
 */
package com.vanniktech.feature.ads

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.vanniktech.ui.LoadingDialog
import io.reactivex.android.MainThreadDisposable.verifyMainThread
import timber.log.Timber

/**
 * Must be created and shown on the main thread. Loading starts immediately on construction; a failed
 * load is not retried, so the ad is unavailable from then on.
 */
internal class AdMobOneTimeRewardedInterstitialAd(activity: Activity, private val adKey: String) : OneTimeRewardedInterstitialAd {
  companion object {
    const val TAG = "AdMobRewardedAd"
  }

  private class Request(val onRewarded: () -> Unit, val onUnavailable: () -> Unit)

  private var activity: Activity? = activity
  private var ad: RewardedInterstitialAd? = null
  private var loadFailed = false
  /**
   * Set before the ad plays; from then on every show call reports unavailable.
   */
  private var shown = false
  private var request: Request? = null
  private var loadingDialog: LoadingDialog? = null

  init {
    verifyMainThread()
    RewardedInterstitialAd.load(activity, adKey, adRequest(), object : RewardedInterstitialAdLoadCallback() {
      override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        log("Ad failed to load because ${loadAdError.debugMessage()}", ignoreException = loadAdError.ignoreLog())
        // Later show calls fail at once. A waiting request is cleared before its callback runs, so
        // it runs only once.
        loadFailed = true
        dismissLoadingDialog()
        request?.let {
          request = null
          it.onUnavailable()
        }
      }

      override fun onAdLoaded(rewardedInterstitialAd: RewardedInterstitialAd) {
        // After destroy the activity is gone, so the loaded ad is neither kept nor shown.
        val currentActivity = this@AdMobOneTimeRewardedInterstitialAd.activity ?: return
        ad = rewardedInterstitialAd
        dismissLoadingDialog()
        request?.let {
          request = null
          show(currentActivity, rewardedInterstitialAd, it)
        }
      }
    })
  }

  override fun show(onRewarded: () -> Unit, onUnavailable: () -> Unit) {
    log("Requesting to show rewarded interstitial ad")
    verifyMainThread()
    val activity = activity
    val ad = ad
    when {
      // Destroyed, already shown or failed outranks a loaded ad, which is why this check comes
      // first.
      activity == null || shown || loadFailed -> onUnavailable()
      ad != null -> show(activity, ad, Request(onRewarded, onUnavailable))
      else -> {
        // A second call while loading replaces the parked callbacks, so only the latest pair ever
        // runs, and one dialog serves both calls.
        request = Request(onRewarded, onUnavailable)
        if (loadingDialog == null) {
          loadingDialog = LoadingDialog.show(activity)
        }
      }
    }
  }

  private fun show(activity: Activity, ad: RewardedInterstitialAd, request: Request) {
    shown = true
    // The reward listener only flips this flag; onRewarded waits for the dismissal callback.
    var rewarded = false
    ad.fullScreenContentCallback = object : FullScreenContentCallback() {
      override fun onAdDismissedFullScreenContent() {
        log("Ad closed rewarded=$rewarded")
        if (rewarded) {
          request.onRewarded()
        }
      }

      override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        log("Ad failed to show full screen content ${adError.debugMessage()}", ignoreException = adError.ignoreLog())
        request.onUnavailable()
      }
    }
    ad.show(activity) { rewarded = true }
  }

  private fun dismissLoadingDialog() {
    loadingDialog?.dismiss()
    loadingDialog = null
  }

  fun destroy() {
    verifyMainThread()
    ad = null
    activity = null
    request = null
    dismissLoadingDialog()
  }

  private fun log(log: String, ignoreException: Boolean = true) {
    val msg = "[${tag(adKey)}] $log"

    if (ignoreException) {
      Timber.tag(TAG).i(msg)
    } else {
      // Unexpected errors are logged wrapped in an exception rather than as a plain message.
      Timber.tag(TAG).i(IllegalStateException(msg))
    }
  }
}
