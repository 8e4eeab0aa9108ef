/*
 * Shows a fixed list of colour ints as round swatches in a RecyclerView and reports taps as an Rx
 * stream. Binding gives each view an oval drawable filled with its colour. It also gives the view
 * a click listener that pushes that colour into one shared subject, and callers subscribe to that
 * subject through colorSelection.
 */
package com.vanniktech.feature.preferences

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import com.vanniktech.feature.R

/** The colours as circles; a tap on one emits its colour. */
class ColorAdapter(private val colors: List<Int>) : RecyclerView.Adapter<ColorAdapter.ViewHolder>() {
  /**
   * A PublishSubject delivers each tap only to subscribers present at that moment; earlier taps
   * are not replayed to later subscribers.
   */
  private val selections = PublishSubject.create<Int>()

  fun colorSelection(): Observable<Int> = selections

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val size = parent.resources.getDimensionPixelSize(R.dimen.preference_color_show_palette_circle_size)
    val spacing = parent.resources.getDimensionPixelSize(R.dimen.preference_color_show_palette_circle_spacing)
    val view = View(parent.context)
    view.layoutParams = ViewGroup.MarginLayoutParams(size, size).apply { setMargins(spacing, spacing, spacing, spacing) }
    return ViewHolder(view)
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val color = colors[position]
    holder.itemView.background = GradientDrawable().apply {
      shape = GradientDrawable.OVAL
      setColor(color)
    }
    holder.itemView.setOnClickListener { selections.onNext(color) }
  }

  override fun getItemCount() = colors.size

  class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
