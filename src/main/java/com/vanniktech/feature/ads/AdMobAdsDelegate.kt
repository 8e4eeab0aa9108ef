/*
 * Wires AdMob banner, interstitial and rewarded ads into an activity. onCreate sets up a banner
 * only when the view, purchase interactor and banner key are all given, and an interstitial only
 * when its key is given. Each interstitial and rewarded ad created here adds its destroy call to
 * one shared CompositeDisposable, which onCreate returns, so disposing it tears all of them down.
 * showInterstitial forwards to the interstitial built in onCreate.
 */
package com.vanniktech.feature.ads

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.vanniktech.feature.billing.PurchaseInteractor
import com.vanniktech.feature.isDebug
import com.vanniktech.rx.plusAssign
import com.vanniktech.ui.density
import com.vanniktech.ui.windowWidth
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

internal class AdMobAdsDelegate : AdsDelegate {
  override val implementation = AdsDelegateImplementation.ADMOB
  /**
   * Shared by onCreate and createRewardedInterstitial, so the disposable returned from onCreate
   * also destroys rewarded ads created later.
   */
  val compositeDisposable = CompositeDisposable()

  private var interstitialAd: AdMobInterstitialAd? = null

  @CheckReturnValue override fun onCreateRewardedOnly(activity: AppCompatActivity): Disposable {
    return super.onCreateRewardedOnly(activity)
  }

  @CheckReturnValue override fun onCreate(
    activity: AppCompatActivity,
    bannerView: BannerView?,
    adsPurchaseInteractor: PurchaseInteractor?,
    bannerAdKey: String?,
    interstitialAdKey: String?,
  ): Disposable {
    if (bannerView != null && adsPurchaseInteractor != null && bannerAdKey != null) {
      initBanner(activity, bannerView, adsPurchaseInteractor, bannerAdKey)
    }
    if (interstitialAdKey != null) {
      initInterstitial(activity, interstitialAdKey)
    }

    return compositeDisposable
  }

  private fun initInterstitial(activity: Activity, key: String) {
    // When activity.isDebug() holds, a fixed ad unit key replaces the given one.
    interstitialAd = AdMobInterstitialAd(activity, if (activity.isDebug()) "ca-app-pub-3940256099942544/1033173712" else key)
    // The field is read when the disposable runs, so whichever ad it holds at that moment is
    // destroyed.
    compositeDisposable += Disposables.fromRunnable {
      interstitialAd?.destroy()
    }
  }

  private fun initBanner(activity: Activity, bannerView: BannerView, adsPurchaseInteractor: PurchaseInteractor, key: String) {
    // Creates the banner view lazily once the banner should be shown.
    bannerView.onCreate(adsPurchaseInteractor) {
      AdView(activity).apply {
        setAdSize(activity.adSize())
        adUnitId = key
        loadAd(adRequest())
      }
    }
  }

  /**
   * Each call builds and starts loading a new ad, with the same debug key swap as the
   * interstitial, and registers its destroy.
   */
  override fun createRewardedInterstitial(activity: Activity, key: String): OneTimeRewardedInterstitialAd {
    val ad = AdMobOneTimeRewardedInterstitialAd(activity, if (activity.isDebug()) "ca-app-pub-3940256099942544/5354046379" else key)
    compositeDisposable += Disposables.fromRunnable {
      ad.destroy()
    }
    return ad
  }

  override fun showInterstitial(onClosed: () -> Unit) {
    // Without an interstitial key in onCreate this does nothing, and onClosed is never called.
    interstitialAd?.show(onClosed)
  }

  /**
   * The back press is never consumed here.
   */
  override fun onBackPressed(activity: Activity) = false

  /**
   * The adaptive size takes a width in dp, so pixels are divided by density: 1080 px at density
   * 2.625 gives 411.43, which toInt truncates to 411.
   */
  internal fun Activity.adSize(): AdSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (windowWidth() / density()).toInt())
}
