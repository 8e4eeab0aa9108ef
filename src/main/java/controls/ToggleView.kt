package controls

import android.widget.CompoundButton

/** A checkable view of a form. */
class ToggleView(@JvmField val button: CompoundButton) {
  fun setChecked(checked: Boolean) {
    button.isChecked = checked
  }
}
