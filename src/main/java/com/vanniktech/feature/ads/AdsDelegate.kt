package com.vanniktech.feature.ads

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.vanniktech.feature.billing.PurchaseInteractor
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.disposables.Disposable

/**
 * The ads of one screen. onCreate sets them up; disposing what it returns tears them down again.
 */
interface AdsDelegate {
  /**
   * Which network this delegate serves.
   */
  val implementation: AdsDelegateImplementation

  /**
   * Sets up a banner (needs bannerView, adsPurchaseInteractor and bannerAdKey together) and an
   * interstitial (needs interstitialAdKey). Rewarded ads made later are torn down with the result too.
   */
  @CheckReturnValue fun onCreate(
    activity: AppCompatActivity,
    bannerView: BannerView?,
    adsPurchaseInteractor: PurchaseInteractor?,
    bannerAdKey: String?,
    interstitialAdKey: String?,
  ): Disposable

  /**
   * For screens that only show rewarded ads: no banner and no interstitial.
   */
  @CheckReturnValue fun onCreateRewardedOnly(activity: AppCompatActivity): Disposable = onCreate(
    activity = activity,
    bannerView = null,
    adsPurchaseInteractor = null,
    bannerAdKey = null,
    interstitialAdKey = null,
  )

  /**
   * The result can be shown once only; create a new one for each rewarded offer.
   */
  fun createRewardedInterstitial(activity: Activity, key: String): OneTimeRewardedInterstitialAd

  /**
   * onClosed runs once the interstitial is gone, or at once when none can be shown.
   */
  fun showInterstitial(onClosed: () -> Unit)

  /**
   * True when the delegate handled the back press.
   */
  fun onBackPressed(activity: Activity): Boolean
}
