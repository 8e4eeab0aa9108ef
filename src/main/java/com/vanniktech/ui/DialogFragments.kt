package com.vanniktech.ui

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** Shows the dialog in the screen's fragment manager, unless the screen is already saving its state. */
fun showDialog(fragmentManager: FragmentManager, dialog: DialogFragment) {
  // Showing after the state is saved would throw. The dialog is then dropped, not shown later.
  if (!fragmentManager.isStateSaved) {
    // The class name is the tag, so dialogs of one class share a tag.
    dialog.show(fragmentManager, dialog.javaClass.simpleName)
  }
}
