/*
 * Keeps a settings preference in step with the premium purchase. On construction it subscribes to
 * the purchase state to switch the summary, and each click starts a purchase flow. Both
 * subscriptions go into the scope holder's disposables, so they end with that scope.
 */
package N4

import androidx.preference.Preference
import com.vanniktech.feature.R
import com.vanniktech.feature.billing.BillingConnection
import com.vanniktech.rx.plusAssign
import com.vanniktech.ui.showError
import com.vanniktech.ui.showMessage
import core.ScopeHolder

/**
 * Clicking the premium preference starts the premium purchase. The preference shows the purchase
 * state from the start: bought or not bought.
 */
class PremiumClickListener(
  private val preference: Preference,
  private val connection: BillingConnection,
  private val scopeHolder: ScopeHolder,
) : Preference.OnPreferenceClickListener {
  init {
    preference.setTitle(R.string.premium_title)
    scopeHolder.disposables += connection.purchased().subscribe { bought ->
      preference.setSummary(if (bought) R.string.premium_summary_paid else R.string.premium_summary_unpaid)
    }
  }

  override fun onPreferenceClick(preference: Preference): Boolean {
    scopeHolder.disposables += connection.purchase(
      onBought = { scopeHolder.showMessage(R.string.support_me_thanks) },
      onUnavailable = { scopeHolder.showError(R.string.support_me_purchase_unavailable) },
    )
    // True tells the preference framework that the click was handled.
    return true
  }
}
