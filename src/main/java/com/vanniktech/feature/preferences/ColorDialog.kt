/*
 * Shows a grid of colors taken from the fragment arguments and reports the tapped one through a
 * single-value subject. onCreateDialog builds the adapter, subscribes to its selection stream and
 * wires a four-column grid into an AlertDialog. A selection dismisses the dialog and then
 * completes subject, while adapter errors fail it. The subscription is held in compositeDisposable
 * until onDestroy clears it.
 */
package com.vanniktech.feature.preferences

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vanniktech.feature.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.SingleSubject

class ColorDialog : DialogFragment() {
  /**
   * Callers subscribe here; a SingleSubject keeps only its first terminal event, so later
   * selections are ignored.
   */
  internal val subject = SingleSubject.create<Int>()
  private val compositeDisposable = CompositeDisposable()

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val view = LayoutInflater.from(activity).inflate(R.layout.dialog_color, null)
    // With no arguments or no list, the grid is simply empty.
    val colors = arguments?.getIntegerArrayList(ARG_COLORS) ?: emptyList<Int>()
    val adapter = ColorAdapter(colors)

    compositeDisposable.add(adapter.colorSelection().subscribe(
          {
            dismiss()
            subject.onSuccess(it)
          },
          subject::onError
    ))

    val fragmentContext: Context? = context
    (view as RecyclerView).apply {
      layoutManager = GridLayoutManager(fragmentContext, SPAN_COUNT)
      this.adapter = adapter
    }

    // requireNotNull throws if the fragment is not attached to an activity.
    return AlertDialog.Builder(requireNotNull(activity))
            .setView(view)
            .create()
  }

  override fun onDestroy() {
    super.onDestroy()
    compositeDisposable.clear()
  }

  companion object {
    const val ARG_COLORS = "arg-colors"
    const val SPAN_COUNT = 4
    const val TAG = "ColorDialog"
  }
}
