/*
 * Passes a screen's activity, banner view, purchase state and both ad keys to an AdsDelegate,
 * which is the AdMob one by default, and returns the delegate's teardown handle.
 */
package ads

import androidx.appcompat.app.AppCompatActivity
import com.vanniktech.feature.ads.AdMobAdsDelegate
import com.vanniktech.feature.ads.AdsDelegate
import com.vanniktech.feature.ads.BannerView
import com.vanniktech.feature.billing.PurchaseInteractor
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.disposables.Disposable

/**
 * Loads a screen's ads: the banner (only while nothing is purchased) and the interstitial.
 */
class AdsLoader(private val adsDelegate: AdsDelegate = AdMobAdsDelegate()) {
  /**
   * Keep the result and dispose it when the screen ends; that tears the screen's ads down.
   */
  @CheckReturnValue fun load(
    activity: AppCompatActivity,
    bannerView: BannerView,
    purchaseInteractor: PurchaseInteractor,
    bannerAdKey: String,
    interstitialAdKey: String,
  ): Disposable = adsDelegate.onCreate(activity, bannerView, purchaseInteractor, bannerAdKey, interstitialAdKey)
}
