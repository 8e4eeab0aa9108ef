package C6

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** Shows the dialog in the screen's fragment manager, unless the screen is already saving its state. */
fun showDialog(dialogScope: FragmentManager, dialog: DialogFragment) {
  if (!dialogScope.isStateSaved) {
    dialog.show(dialogScope, dialog.javaClass.simpleName)
  }
}
