package N4

import E4.OpenLinkListener
import K3.SupportMeBinding
import android.app.Activity
import android.view.View
import android.widget.Button
import com.vanniktech.feature.R
import com.vanniktech.feature.billing.purchaseIfNecessary
import com.vanniktech.rx.plusAssign
import com.vanniktech.ui.showError
import com.vanniktech.ui.showMessage
import core.ScopeHolder
import io.reactivex.disposables.Disposables
import y5.BillingRepository

/** The donation bought by the donate button: the smallest one. */
const val SKU_DONATE = "support_me_in_app_breakfast"

/** Goes back: closes the support me screen. */
class BackClickListener(private val activity: Activity) : View.OnClickListener {
  override fun onClick(view: View) = activity.finish()
}

/** Opens the maker's GitHub page in the browser. */
class OpenGithubListener(private val activity: Activity) : View.OnClickListener {
  override fun onClick(view: View) = OpenLinkListener.openUrl(activity, "https://github.com/vanniktech")
}

/** Donates through the store's purchase flow. */
class OpenPlayStoreListener(private val scopeHolder: ScopeHolder) : View.OnClickListener {
  override fun onClick(view: View) {
    // Each click starts a new flow; its disposable joins the screen's disposables and ends with
    // them.
    scopeHolder.disposables += scopeHolder.purchase(SKU_DONATE)
  }
}

/**
 * Shows the products as buttons that buy them; with none, the screen says that donations are not
 * available.
 */
class ProductsMapper(
  private val binding: SupportMeBinding,
  private val scopeHolder: ScopeHolder,
  @Suppress("UNUSED_PARAMETER") repository: BillingRepository,
  @Suppress("UNUSED_PARAMETER") arity: Int,
) : (List<BillingProduct>) -> Unit {
  override fun invoke(products: List<BillingProduct>) {
    // Clears the buttons of an earlier call, so a new list never adds duplicates.
    binding.supportButtonsWrapper.removeAllViews()
    // An empty list shows the no-products text and hides the wrapper; otherwise the products text
    // and the buttons.
    binding.supportButtonsGuideline.setText(if (products.isEmpty()) R.string.support_me_no_products else R.string.support_me_products)
    binding.supportButtonsWrapper.visibility = if (products.isEmpty()) View.GONE else View.VISIBLE
    products.forEach { product ->
      binding.supportButtonsWrapper.addView(
        Button(scopeHolder).apply {
          // The button shows the raw sku, not a title from the store.
          text = product.sku
          // Each button buys its own sku; the flow ends with the screen's disposables.
          setOnClickListener { scopeHolder.disposables += scopeHolder.purchase(product.sku) }
        },
      )
    }
  }
}

/** Loading the products failed: the screen says that donations are not available. */
class RankingHandler(
  @Suppress("UNUSED_PARAMETER") activity: Activity,
  @Suppress("UNUSED_PARAMETER") arity: Int,
  private val binding: SupportMeBinding,
) : (Throwable) -> Unit {
  override fun invoke(error: Throwable) {
    // Leaves the same state as an empty product list in ProductsMapper.
    binding.supportButtonsWrapper.removeAllViews()
    binding.supportButtonsWrapper.visibility = View.GONE
    binding.supportButtonsGuideline.setText(R.string.support_me_no_products)
  }
}

/** Buys the product when it isn't owned yet; the purchase checks decide. */
private fun ScopeHolder.purchase(sku: String) = purchaseIfNecessary(
  shouldPay = true,
  sku = sku,
  onBought = {
    showMessage(R.string.support_me_thanks)
    Disposables.disposed()
  },
  onUnavailable = {
    showError(R.string.support_me_purchase_unavailable)
    Disposables.disposed()
  },
)
