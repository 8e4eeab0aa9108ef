package prefui

import android.content.Context
import com.vanniktech.feature.R
import com.vanniktech.ui.Action
import common.PreferenceUi
import nightmode.NightModeBehavior

/** One night mode behaviour offered by NightModeBehaviorPreference; the selected one is marked. */
class NightModeAction(@JvmField val behavior: NightModeBehavior, private val isSelected: Boolean) : Action {
  /**
   * Only the selected behaviour gets the check icon; the others show none.
   */
  override fun icon(): Int? = if (isSelected) R.drawable.prefs_ic_selected else null

  /**
   * The label comes from the same PreferenceUi text the preference shows.
   */
  override fun displayString(context: Context): String = PreferenceUi.nightModeLabel(behavior, context)
}
