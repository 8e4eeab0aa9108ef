package com.vanniktech.feature.billing

import android.app.Activity
import com.android.billingclient.standin.BillingStore
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.disposables.Disposable

/**
 * Runs onBought when the action needs no payment (shouldPay false) or sku is owned. When sku has to
 * be paid for and isn't owned, onUnavailable runs: the stand-in billing sells no products, so no
 * purchase flow can start. Returns what the callback returned.
 */
@CheckReturnValue fun Activity.purchaseIfNecessary(
  shouldPay: Boolean,
  sku: String,
  onBought: () -> Disposable,
  onUnavailable: () -> Disposable,
): Disposable = when {
  // Without a payment the owned state is never looked up; ownership of sku only matters when
  // shouldPay is true.
  !shouldPay -> onBought()
  BillingStore.isPurchased(sku) -> onBought()
  else -> onUnavailable()
}
