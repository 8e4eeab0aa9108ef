/*
 * Shows a one-field text dialog and delivers the trimmed text once through the Single from text().
 * onCreateDialog reads the hint and initial text, so setText and setHint must run before
 * show(activity). One subscription keeps done enabled only for acceptable input. The other waits
 * for the first accepted submit, signals the subject and dismisses. onDismiss disposes both.
 */
package com.vanniktech.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import com.vanniktech.feature.R
import com.vanniktech.rx.plusAssign
import com.vanniktech.rx.subscribeThrowing
import com.vanniktech.ui.clearAppend
import com.vanniktech.ui.doneActions
import com.vanniktech.ui.showKeyboardAndFocus
import io.reactivex.Single
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.SingleSubject

class MultiLineDialog : DialogFragment() {
  /**
   * Signals at most once; subscribers to text() that arrive after the result still receive it.
   */
  private val subject = SingleSubject.create<String>()
  private val compositeDisposable = CompositeDisposable()

  internal var initialText: String? = null
  internal var initialHint: String? = null
  /**
   * When true, blank input is accepted and delivered as the empty string after trimming.
   */
  internal var allowEmpty = false

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val activity = requireNotNull(activity)
    // show() comes before apply so the layout is inflated and findViewById can find the views.
    return AlertDialog.Builder(activity, theme)
    .setView(R.layout.dialog_multi_line)
    .show()
    .apply {
      val text = requireNotNull(findViewById<EditText>(R.id.dialogMultiLine))
      val done = requireNotNull(findViewById<TextView>(R.id.dialogMultiLineDone))
      compositeDisposable += text.textChanges()
        .map { !it.isBlank() || allowEmpty }
        .subscribeThrowing { done.isEnabled = it }

      // Done clicks and the keyboard done action share one path. For example, " a " yields "a",
      // while "   " trims to "" and is dropped unless allowEmpty is set, so the dialog keeps
      // waiting.
      compositeDisposable += done.clicks()
        .mergeWith(text.doneActions())
        .map { text.text.toString().trim() }
        .filter { it.isNotBlank() || allowEmpty }
        .firstOrError()
        .subscribe({ subject.onSuccess(it); dismiss() }, { subject.onError(it); dismiss() })

      text.hint = initialHint
      initialText?.also {
        text.clearAppend(it)
        done.text = getString(R.string.edit)
      }

      text.showKeyboardAndFocus()
    }
  }

  fun setText(text: String) = apply {
    initialText = text
  }

  fun setHint(hint: String) = apply {
    initialHint = hint
  }

  fun show(activity: Activity) = apply {
    show((activity as FragmentActivity).supportFragmentManager, TAG)
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    // A dialog closed without submitting therefore leaves the subject without any signal.
    compositeDisposable.clear()
  }

  @CheckReturnValue fun text(): Single<String> = subject.hide()

  companion object {
    const val TAG = "MultiLineEditTextDialog"
  }
}
