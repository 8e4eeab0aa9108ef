package N4

import android.content.res.Resources
import io.reactivex.functions.Action
import io.reactivex.functions.Function
import y5.BillingRepository

/** An in-app product of the store, by its id (SKU). */
data class BillingProduct(val sku: String)

/** How purchase screens are shown: in the given theme. */
class BillingSubscriptions(val theme: Resources.Theme)

/** Ends the repository's store connection (run when the screen's subscriptions end). */
class ProductsProvider(@Suppress("UNUSED_PARAMETER") arity: Int, private val repository: BillingRepository) : Action {
  /**
   * arity is never read; each run ends the repository's connection.
   */
  override fun run() = repository.destroy()
}

/** Puts the loaded products in order: by id, which for the donations is also their price order. */
class ScanAccumulator : Function<List<BillingProduct>, List<BillingProduct>> {
  /**
   * Sorted by comparing the sku strings, e.g. "b10" before "b9"; the input list is left as it is.
   */
  override fun apply(products: List<BillingProduct>) = products.sortedBy { it.sku }
}
