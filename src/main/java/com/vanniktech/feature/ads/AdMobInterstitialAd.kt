/*
 * Keeps one AdMob interstitial preloaded for an activity and shows it on request. Loading starts
 * in the constructor, which must run on the main thread. show either displays the loaded ad at
 * once, or stores the callback and covers the wait with a LoadingDialog until the load callback
 * shows the ad. Dismissal, failure to show and failure to load all end in onDone, which closes the
 * dialog, runs and clears the stored callback, and reloads except after a failed load. After
 * destroy the activity is gone, so show runs its callback straight away.
 */
package com.vanniktech.feature.ads

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.vanniktech.ui.LoadingDialog
import io.reactivex.android.MainThreadDisposable.verifyMainThread
import timber.log.Timber

class AdMobInterstitialAd(activity: Activity, private val adKey: String) {
  companion object {
    const val TAG = "AdMobInterstitialAd"
  }

  private var activity: Activity? = activity
  private var ad: InterstitialAd? = null
  /**
   * Non-null only while a caller waits for the ad to finish; onAdLoaded checks it to show right
   * away.
   */
  @Volatile private var onClosed: (() -> Unit)? = null
  private var loadingDialog: LoadingDialog? = null
  /**
   * Lets show avoid starting a second load while one is in flight.
   */
  private var isLoading = false

  init {
    verifyMainThread()
    loadAd()
  }

  internal fun loadAd() {
    // Cleared first so a show during reload cannot display the ad that was just shown.
    ad = null
    isLoading = true
    // Requires the activity; after destroy, checkNotNull throws IllegalStateException.
    InterstitialAd.load(checkNotNull(activity), adKey, adRequest(), object : InterstitialAdLoadCallback() {
      override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        isLoading = false
        log("Ad failed to load because ${loadAdError.debugMessage()} onClosed=${if (onClosed == null) "null" else "set"}", ignoreException = loadAdError.ignoreLog())
        // No reload here, so a failing load does not retry itself, but the waiting caller still
        // gets its callback.
        onDone(reload = false)
      }

      override fun onAdLoaded(interstitialAd: InterstitialAd) {
        isLoading = false
        loadingDialog?.dismiss()
        loadingDialog = null
        ad = interstitialAd
        interstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {
          override fun onAdDismissedFullScreenContent() {
            log("Ad closed. Requesting a new one onClosed=null -> ${onClosed == null}")
            onDone()
          }

          override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            log("Ad failed to show full screen content ${adError.debugMessage()} onClosed=${if (onClosed == null) "null" else "set"}", ignoreException = adError.ignoreLog())
            onDone()
          }
        }

        // Serves a show that was requested while this load was running.
        onClosed?.let { show(it) }
      }
    })
  }

  private fun onDone(reload: Boolean = true) {
    loadingDialog?.dismiss()
    loadingDialog = null
    onClosed?.invoke()
    onClosed = null
    if (reload) {
      loadAd()
    }
  }

  fun show(onClosed: () -> Unit) {
    log("Requesting to show interstitial ad")
    verifyMainThread()
    // Local copies let the null checks below smart-cast.
    val ad = ad
    val activity = activity
    if (activity == null) {
      log("Activity is null", ignoreException = false)
      onClosed()
    } else if (ad != null) {
      loadingDialog?.dismiss()
      loadingDialog = null
      this.onClosed = onClosed
      ad.show(activity)
    } else {
      this.onClosed = onClosed
      log("Ad is null hence showing dialog")
      // With no ad yet, a loading dialog covers the wait. The load callback dismisses it and shows
      // the ad; a load already in flight serves this request, so no second one starts.
      loadingDialog = LoadingDialog.show(activity)
      if (!isLoading) loadAd()
    }
  }

  fun destroy() {
    verifyMainThread()
    ad = null
    activity = null
    loadingDialog?.dismiss()
    loadingDialog = null
  }

  /**
   * With ignoreException false the message is logged as an error carrying an
   * IllegalStateException; otherwise it is logged at info level.
   */
  internal fun log(log: String, ignoreException: Boolean = true) {
    val msg = "[${tag(adKey)}] $log"

    if (ignoreException) {
      Timber.tag(TAG).i(msg)
    } else {
      Timber.tag(TAG).e(IllegalStateException(msg))
    }
  }
}
