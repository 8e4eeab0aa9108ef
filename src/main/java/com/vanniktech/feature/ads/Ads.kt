package com.vanniktech.feature.ads

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.vanniktech.feature.R
import com.vanniktech.rx.plusAssign
import com.vanniktech.ui.showError
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

internal fun adRequest(): AdRequest = AdRequest.Builder().build()

/**
 * Example: "3 No fill. (com.google.android.gms.ads)".
 */
internal fun AdError.debugMessage() = "$code $message ($domain)"

/**
 * No fill and network errors are expected now and then, so they are logged plainly rather than as an
 * exception.
 */
internal fun AdError.ignoreLog() = code == AdRequest.ERROR_CODE_NO_FILL || code == AdRequest.ERROR_CODE_NETWORK_ERROR

/**
 * The ad unit's own number, e.g. "1033173712" for "ca-app-pub-3940256099942544/1033173712", to tell
 * ads apart in logs.
 */
internal fun tag(adKey: String) = adKey.substringAfterLast('/')

/**
 * Shows a rewarded interstitial for key. onRewarded runs only once the user earned the reward; when no
 * ad can be shown an error message says so and onRewarded does not run. Disposing the result drops a
 * reward still to come and disposes what onRewarded returned.
 */
@CheckReturnValue fun AdsDelegate.showAdRewarding(activity: Activity, key: String, onRewarded: () -> Disposable): Disposable {
  // Once this is disposed, late ad callbacks do nothing.
  val disposables = CompositeDisposable()
  createRewardedInterstitial(activity, key).show(
    onRewarded = {
      if (!disposables.isDisposed) {
        disposables += onRewarded()
      }
    },
    onUnavailable = {
      if (!disposables.isDisposed) {
        // No error is shown after the caller disposed, e.g. once the screen is gone.
        activity.showError(R.string.ads_rewarded_unavailable)
      }
    },
  )
  // Disposing this mutes the callbacks; the ad itself is not stopped.
  return disposables
}
