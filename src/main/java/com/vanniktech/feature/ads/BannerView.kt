package com.vanniktech.feature.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.vanniktech.feature.billing.PurchaseInteractor
import com.vanniktech.rx.plusAssign
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

/**
 * Holds the banner ad of a screen. It stays gone until onCreate learned that nothing was purchased;
 * only then is the ad view made and shown. A purchase removes the banner again.
 */
class BannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
  private val compositeDisposable = CompositeDisposable()

  init {
    // Hidden from the start, so no empty space shows before the purchase state is known.
    visibility = View.GONE
  }

  fun onCreate(purchaseInteractor: PurchaseInteractor, createAdView: () -> View) {
    // Each call adds another subscription; call it once for each time the view is attached.
    compositeDisposable += purchaseInteractor.isPurchased()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ purchased ->
        if (purchased) {
          removeAllViews()
          visibility = View.GONE
        } else if (childCount == 0) {
          addView(createAdView(), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
          visibility = View.VISIBLE
        }
      }, Timber::w)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // clear, not dispose, so onCreate can subscribe again after the view is attached again.
    compositeDisposable.clear()
  }
}
