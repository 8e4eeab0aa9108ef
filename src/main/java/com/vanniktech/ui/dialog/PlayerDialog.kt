/*
 * Shows a dialog for entering a player's name and picking a color on a ColorSeekBar. It reports
 * the result once through either player() or delete(). The setters store initial values that
 * onCreateDialog reads, so they must be called before show(activity). The submit and delete
 * subscriptions each signal their own subject and dismiss the dialog. Dismissal clears
 * compositeDisposable, so the other result never follows. A third subscription keeps the done
 * button's enabled state and text color in step with the current name and color.
 */
package com.vanniktech.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import com.vanniktech.feature.R
import com.vanniktech.rx.combineWith
import com.vanniktech.rx.plusAssign
import com.vanniktech.rx.subscribeThrowing
import com.vanniktech.takeIfNotBlank
import com.vanniktech.ui.ColorSeekBar
import com.vanniktech.ui.clearAppend
import com.vanniktech.ui.doneActions
import com.vanniktech.ui.showKeyboardAndFocus
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.CompletableSubject
import io.reactivex.subjects.SingleSubject

class PlayerDialog : DialogFragment() {
  /**
   * Holds the trimmed name paired with the color the bar shows at the moment of submission.
   */
  private val playerSubject = SingleSubject.create<Pair<String, Int>>()
  private val deleteSubject = CompletableSubject.create()
  private val compositeDisposable = CompositeDisposable()

  internal var initialHint: String? = null
  internal var initialName: String? = null
  internal var initialColor: Int? = null
  /**
   * Set only by showDelete(). Without it the delete view is gone, so delete() cannot signal.
   */
  internal var initialShowDelete = false

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val activity = requireNotNull(activity)
    return AlertDialog.Builder(activity, theme)
      .setView(R.layout.dialog_player)
      .show()
      .apply {
        val text = requireNotNull(findViewById<EditText>(R.id.dialogPlayerEditText))
        val bar = requireNotNull(findViewById<ColorSeekBar>(R.id.dialogPlayerColorSeekBar))
        val done = requireNotNull(findViewById<TextView>(R.id.dialogPlayerDone))
        val delete = requireNotNull(findViewById<View>(R.id.dialogPlayerDelete))

        delete.visibility = if (initialShowDelete) View.VISIBLE else View.GONE

        // The first delete click completes deleteSubject and dismisses. The dismissal clears the
        // pending player subscription.
        compositeDisposable += delete.clicks()
          .firstOrError()
          .subscribe({ deleteSubject.onComplete(); dismiss() }, { deleteSubject.onError(it); dismiss() })

        // Blank names are filtered out, so submitting one does nothing. For example, " Ann "
        // yields ("Ann", the bar's current color).
        compositeDisposable += done.clicks()
          .mergeWith(text.doneActions())
          .map { text.text.toString().trim() }
          .filter { it.isNotBlank() }
          .map { it to bar.color }
          .firstOrError()
          .subscribe({ playerSubject.onSuccess(it); dismiss() }, { playerSubject.onError(it); dismiss() })

        // Every name or color change updates done: it is enabled only for a non-blank name, and
        // its text is tinted with the selected color.
        compositeDisposable += text.textChanges().combineWith(bar.colorChanges())
          .subscribeThrowing { (name, color) ->
            done.isEnabled = name.isNotBlank()
            done.setTextColor(color)
          }

        // These initial values are applied after the subscriptions are in place. Without an
        // initial color, a random one is chosen.
        bar.setProgressFromColor(initialColor ?: ColorSeekBar.randomColor(), false)
        // Falls back to the default player-name string when no hint was set.
        text.hint = initialHint ?: activity.getString(R.string.dialog_player_name)
        // A blank initial name is not placed in the field, and the button keeps its default label.
        initialName?.takeIfNotBlank()?.also {
          text.clearAppend(it)
          done.text = getString(R.string.edit)
        }

        text.showKeyboardAndFocus()
      }
  }

  fun setHint(hint: String) = apply {
    initialHint = hint
  }

  fun setName(name: String) = apply {
    initialName = name
  }

  fun setColor(color: Int) = apply {
    initialColor = color
  }

  fun showDelete() = apply {
    initialShowDelete = true
  }

  fun show(activity: Activity) = apply {
    show((activity as FragmentActivity).supportFragmentManager, TAG)
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    compositeDisposable.clear()
  }

  @CheckReturnValue fun player(): Single<Pair<String, Int>> = playerSubject.hide()

  @CheckReturnValue fun delete(): Completable = deleteSubject.hide()

  companion object {
    const val TAG = "PlayerDialog"
  }
}
