package com.vanniktech.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Page dots drawn over the bottom of a horizontal, paging RecyclerView: one dot per item, the dot
 * of the first visible item in activeColor, the others in inactiveColor. A single page shows no
 * dots.
 */
class IndicatorItemDecoration(
  context: Context,
  @ColorInt private val activeColor: Int,
  @ColorInt private val inactiveColor: Int,
) : RecyclerView.ItemDecoration() {
  /**
   * Sizes scale with density, so a 4 dp radius is 8 px at density 2.
   */
  private val radius = 4 * context.density()
  private val spacing = 12 * context.density()
  private val bottomOffset = 16 * context.density()
  private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

  override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    val count = parent.adapter?.itemCount ?: 0
    // Zero or one item draws no dots.
    if (count <= 1) {
      return
    }

    // Falls back from the first fully visible item to the first partly visible one; -1 from both
    // leaves every dot inactive.
    val active = (parent.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition()?.takeIf { it >= 0 }
      ?: (parent.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
    // Centres the row: 3 items, 12 px spacing, 360 px width gives dots at 168, 180 and 192.
    val totalWidth = (count - 1) * spacing
    val startX = (parent.width - totalWidth) / 2F
    val y = parent.height - bottomOffset

    for (index in 0 until count) {
      paint.color = if (index == active) activeColor else inactiveColor
      canvas.drawCircle(startX + index * spacing, y, radius, paint)
    }
  }
}
