package com.vanniktech.feature.billing

import android.content.Context
import com.android.billingclient.standin.BillingStore
import io.reactivex.Single
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.schedulers.Schedulers

/**
 * Tells whether one of skus (by default the premium purchase, which removes ads) is owned.
 * The billing here is a stand-in that owns nothing, so the answer is "not purchased"; the context is
 * what a real billing client would connect with.
 */
class PurchaseInteractor(
  @Suppress("UNUSED_PARAMETER") context: Context,
  private val skus: List<String> = listOf(SKU_PREMIUM),
) {
  /**
   * The lookup runs on the io scheduler once subscribed and is true as soon as any of skus is
   * owned, so an empty list gives false.
   */
  @CheckReturnValue fun isPurchased(): Single<Boolean> = Single
    .fromCallable { skus.any { BillingStore.isPurchased(it) } }
    .subscribeOn(Schedulers.io())

  companion object {
    const val SKU_PREMIUM = "premium"
  }
}
