/*
 * Shows the do-not-disturb choices as a vertical drop-down backed by the feature component's
 * preferences rather than this preference's own storage. The summary is set at construction and
 * rewritten on each selection.
 */
package com.vanniktech.feature.preferences

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.AttributeSet

import com.vanniktech.feature.FeatureComponent
import com.vanniktech.feature.PreferencesDoNotDisturb

import text.doNotDisturbSummary
import ui.Action
import ui.LayoutManagerType
import ui.requireActivity

class DoNotDisturbPreference(context: Context, attrs: AttributeSet?) : VanniktechDropDownPreference(context, attrs) {

  init {
    key = "preferenceDoNotDisturb"
    // Storage is turned off because the value is read from and written to the feature component's
    // preferences instead.
    isPersistent = false
    label = context.getString(R.string.vanniktech_do_not_disturb)

    val doNotDisturb = (FeatureComponent.from(this.context).preferences as PreferencesDoNotDisturb).doNotDisturb
    summary = doNotDisturb.doNotDisturbSummary(this.context)
  }

  /**
   * Recomputed on every read so the stored value is marked as selected, with UNKNOWN left out of
   * the list.
   */
  override val items get() = (FeatureComponent.from(context).preferences as PreferencesDoNotDisturb).doNotDisturb.let { selected ->
    DoNotDisturb.all
      .filterNot { it == DoNotDisturb.UNKNOWN }
      .map { d -> DoNotDisturbAction(d, d == selected) }
  }

  override val orientation get() = LayoutManagerType.VERTICAL

  override fun selectConcreteItem(item: Action) {
    check(item is DoNotDisturbAction) { "Should never happen." }
    val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // Without policy access the user has to grant it in the system settings first.
    if (!manager.isNotificationPolicyAccessGranted) {
      val intent = Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
      context.requireActivity().startActivity(intent)
    }
    (FeatureComponent.from(context).preferences as PreferencesDoNotDisturb).updateDoNotDisturb(item.doNotDisturb)
    summary = item.doNotDisturb.doNotDisturbSummary(context)
  }
}
