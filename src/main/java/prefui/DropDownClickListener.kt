package prefui

import android.content.Context
import androidx.preference.Preference
import colors.ColorScheme
import com.vanniktech.feature.preferences.VanniktechDropDownPreference
import com.vanniktech.ui.Action
import com.vanniktech.ui.asActivity
import com.vanniktech.ui.showActions

/**
 * Opens the drop-down's items as a list of actions; the picked one goes back to the preference.
 */
class DropDownClickListener(
  private val context: Context,
  private val preference: VanniktechDropDownPreference,
) : Preference.OnPreferenceClickListener {
  override fun onPreferenceClick(clicked: Preference): Boolean {
    val activity = context.asActivity()
    // Only items that are Actions are shown; any others are dropped from the list.
    val actions = preference.createItems().filterIsInstance<Action>()
    // The list appears over the activity behind this context, on its surface colour, and the pick
    // is reported to the preference.
    activity.showActions(ColorScheme.of(activity).surfaceColor(), actions, preference)
    // True marks the click as handled, so the preference's default click handling does not also
    // run.
    return true
  }
}
