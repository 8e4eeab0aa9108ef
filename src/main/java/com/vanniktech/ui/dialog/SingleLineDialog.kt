/*
 * Shows a dialog that asks for one line of text and delivers the trimmed result once through a
 * Single. Callers configure it with the setters before show, and onCreateDialog reads those values
 * while building the view. The first acceptable done click or keyboard done action completes the
 * subject and dismisses the dialog. Subscriptions are cleared on dismiss.
 */
package com.vanniktech.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputFilter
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

class SingleLineDialog : DialogFragment() {

  /**
   * A SingleSubject emits at most one value or error, and text() hides it so callers can only
   * observe.
   */
  private val subject = SingleSubject.create<String>()
  private val compositeDisposable = CompositeDisposable()

  internal var initialInputType: InputType = InputType.TEXT_CAP_WORDS
  internal var initialText: String? = null
  internal var allowEmpty: Boolean = false
  internal var initialButtonText: String? = null
  internal var initialHint: String? = null
  /**
   * Applied as a LengthFilter, so input is capped at 24 characters unless setMaxLength changes it.
   */
  internal var initialMaxLength: Int = INITIAL_MAX_LENGTH

  @CheckReturnValue fun text(): Single<String> = subject.hide()

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val activity = requireNotNull(activity)

    val dialog = AlertDialog.Builder(activity, theme)
        .setView(R.layout.dialog_single_line)
        .show()

    val editText = requireNotNull(dialog.findViewById<EditText>(R.id.dialogSingleLine))
    val doneTextView = requireNotNull(dialog.findViewById<TextView>(R.id.dialogSingleLineDone))

    // For example, "   " with allowEmpty false maps to false, which disables the done button.
    val actionAllowed = editText.textChanges()
        .map { it.toString().isNotBlank() || allowEmpty }

    // Enables the done button only while the current input is acceptable.
    compositeDisposable += actionAllowed.subscribeThrowing { allowed ->
      doneTextView.isEnabled = allowed
    }

    editText.inputType = initialInputType.mapped()

    // Blank input is filtered out again here, since the keyboard done action bypasses the disabled
    // button; firstOrError takes only the first accepted value.
    compositeDisposable += doneTextView.clicks()
        .mergeWith(editText.doneActions())
        .map { editText.text.toString().trim() }
        .filter { it.isNotBlank() || allowEmpty }
        .firstOrError()
        .subscribe({ s ->
          subject.onSuccess(s)
          dismiss()
        }, { e ->
          subject.onError(e)
          dismiss()
        })

    editText.filters = arrayOf(InputFilter.LengthFilter(initialMaxLength))
    editText.hint = initialHint

    initialText?.let {
      editText.clearAppend(it)
      doneTextView.text = getString(R.string.edit)
    }

    // Runs after the initialText block, so a custom label overrides the edit label.
    initialButtonText?.let {
      doneTextView.text = it
    }

    editText.showKeyboardAndFocus()
    return dialog
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)

    // clear disposes the current subscriptions but leaves the container usable if onCreateDialog
    // runs again.
    compositeDisposable.clear()
  }

  fun setText(text: String) = apply { initialText = text }
  fun setHint(hint: String) = apply { initialHint = hint }
  fun setMaxLength(maxLength: Int) = apply { initialMaxLength = maxLength }
  fun setInputType(inputType: InputType) = apply { initialInputType = inputType }

  /**
   * The cast throws ClassCastException when the activity is not a FragmentActivity.
   */
  fun show(activity: Activity) = apply { show((activity as FragmentActivity).supportFragmentManager, TAG) }

  companion object {
    const val TAG = "SingleLineEditTextDialog"
    const val INITIAL_MAX_LENGTH = 24
  }
}
