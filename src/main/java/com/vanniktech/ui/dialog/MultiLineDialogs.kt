package com.vanniktech.ui.dialog

import android.app.Activity
import io.reactivex.Single
import io.reactivex.annotations.CheckReturnValue

/**
 * Asks for one multi-line text: the title is the field's hint, description the text it starts
 * with. Emits the trimmed text once it is confirmed (blank only when allowEmpty).
 */
@CheckReturnValue fun Activity.showMultiLineDialog(title: String, description: String?, allowEmpty: Boolean): Single<String> {
  val dialog = MultiLineDialog().setHint(title)
  // A null description leaves the field's initial text as the dialog has it.
  description?.let { dialog.setText(it) }
  dialog.allowEmpty = allowEmpty
  // Nothing is shown until the returned Single is subscribed.
  return dialog.show(this).text()
}
