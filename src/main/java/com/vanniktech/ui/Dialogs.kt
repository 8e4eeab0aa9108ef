/*
 * Wraps common user feedback: toasts for errors and messages, AlertDialog-based confirmation and
 * single-button dialogs, a bottom sheet list of actions backed by a private RecyclerView adapter,
 * and a blocking progress dialog. Errors and messages differ only in how long the toast stays. The
 * action sheet dismisses itself before handing the picked action on, and a LoadingDialog can only
 * be created through show and must be dismissed by the caller.
 */
package com.vanniktech.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.vanniktech.feature.R

fun Context.showError(@StringRes message: Int) = showError(getString(message))

/**
 * Errors use the long duration, so they stay on screen longer than showMessage's short toast.
 */
fun Context.showError(message: String) {
  Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}

fun Context.showMessage(@StringRes message: Int) = showMessage(getString(message))

fun Context.showMessage(message: String) {
  Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/**
 * A confirmation dialog; yesClicked runs only when the user confirms.
 */
fun Activity.showYesNoDialog(title: String, message: String, yesClicked: () -> Unit) {
  // Passing null as the negative button's listener means "no" only closes the dialog and runs no
  // callback.
  AlertDialog.Builder(this)
    .setTitle(title)
    .setMessage(message)
    .setPositiveButton(R.string.ui_yes) { _, _ -> yesClicked() }
    .setNegativeButton(R.string.ui_no, null)
    .show()
}

/**
 * A message with a single button that runs onPositive.
 */
fun Activity.showDialog(title: String, message: String, onPositive: () -> Unit, cancelable: Boolean = true) {
  // With cancelable false, back and outside taps are ignored, so the dialog is left only through
  // the button and onPositive.
  AlertDialog.Builder(this)
    .setTitle(title)
    .setMessage(message)
    .setCancelable(cancelable)
    .setPositiveButton(android.R.string.ok) { _, _ -> onPositive() }
    .show()
}

/**
 * Shows the actions as a bottom sheet list; picking one closes the sheet and hands the action to
 * actionDelegate.
 */
fun Activity.showActions(@ColorInt backgroundColor: Int, actions: List<Action>, actionDelegate: ActionDelegate) {
  val dialog = BottomSheetDialog(this)
  val recyclerView = RecyclerView(this)
  recyclerView.layoutManager = LinearLayoutManager(this)
  recyclerView.setBackgroundColor(backgroundColor)
  // The sheet is dismissed before the delegate runs, so by the time the delegate handles the
  // action the sheet is already closing.
  recyclerView.adapter = ActionsAdapter(actions) { action ->
    dialog.dismiss()
    actionDelegate.onActionClicked(action)
  }
  dialog.setContentView(recyclerView)
  dialog.show()
}

private class ActionsAdapter(
  private val actions: List<Action>,
  private val onClick: (Action) -> Unit,
) : RecyclerView.Adapter<ActionsAdapter.ViewHolder>() {
  class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    /**
     * Inflated with attachToRoot false because RecyclerView adds the view itself; the layout's
     * root must be a TextView or the cast throws.
     */
    val textView = LayoutInflater.from(parent.context).inflate(R.layout.ui_item_action, parent, false) as TextView
    return ViewHolder(textView)
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val action = actions[position]
    val context = holder.textView.context
    holder.textView.text = action.displayString(context)
    // A null icon becomes 0, which clears the start drawable, so a recycled row does not keep an
    // earlier action's icon.
    TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(holder.textView, action.icon() ?: 0, 0, 0, 0)
    holder.textView.setOnClickListener { onClick(action) }
  }

  override fun getItemCount() = actions.size
}

/**
 * A non-cancelable progress dialog shown while work runs; dismiss it when the work ends.
 */
class LoadingDialog private constructor(private val dialog: Dialog) {
  fun dismiss() {
    // The window may already be gone with its activity.
    if (dialog.isShowing && dialog.window?.decorView?.isAttachedToWindow == true) {
      dialog.dismiss()
    }
  }

  companion object {
    fun show(activity: Activity): LoadingDialog {
      val container = FrameLayout(activity)
      // 24 dp converted to pixels, for example 72 px at density 3.
      val padding = (24 * activity.density()).toInt()
      container.setPadding(padding, padding, padding, padding)
      container.addView(ProgressBar(activity), FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))

      val dialog = AlertDialog.Builder(activity)
        .setView(container)
        .setCancelable(false)
        .create()
      dialog.show()
      return LoadingDialog(dialog)
    }
  }
}
