package y5

import android.app.Activity
import com.android.billingclient.standin.BillingStore
import io.reactivex.Observable
import N4.BillingProduct
import N4.BillingSubscriptions

/**
 * The in-app products of the store, for one screen. The store here is the billing stand-in: it
 * sells nothing, so every product query comes back empty.
 */
class BillingRepository(
  @Suppress("UNUSED_PARAMETER") activity: Activity,
  @Suppress("UNUSED_PARAMETER") subscriptions: BillingSubscriptions,
) {
  /**
   * Volatile, so a destroy() on one thread is seen by a subscription on another.
   */
  @Volatile private var destroyed = false

  /** The products with the given ids that the store offers, one at a time, then completes. */
  fun observeProducts(ids: Array<String>): Observable<BillingProduct> = Observable.defer {
    // Checked when subscribed, not when built, so an Observable made before destroy() fails if it
    // is subscribed after it.
    check(!destroyed) { "BillingRepository was destroyed" }
    // Only ids the store lists are emitted, in the store's order, so an empty store completes at
    // once.
    Observable.fromIterable(BillingStore.products().filter { it in ids }.map { BillingProduct(it) })
  }

  /** Ends the connection to the store. */
  fun destroy() {
    destroyed = true
  }
}
