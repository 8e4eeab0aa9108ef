/*
 * Spreads points along a gradient through the given colors, blending two neighbouring colors with
 * ArgbEvaluator; pins use the same color as the line.
 */
package com.vanniktech.feature.locationhistory.map

import android.animation.ArgbEvaluator

class RainbowMapColoring(private val colors: List<Int>) : MapColoring {
  private val evaluator = ArgbEvaluator()

  override fun pinColor(
    index: Int,
    size: Int
  ) = lineColor(index, size)

  override fun lineColor(
    index: Int,
    size: Int
  ): Int {
    // With three colors and ten points, step is 5, so index 7 lies between colors[1] and colors[2]
    // at fraction (7 - 5) / (10 - 5) = 0.4.
    val step = maxOf(1F, size.toFloat() / (colors.size - 1))
    val colorLeftIndex = (index / step).toInt().coerceIn(colors.indices)
    val colorRightIndex = (colorLeftIndex + 1).coerceIn(colors.indices)
    val leftIndex = colorLeftIndex * step
    val fraction = (index.toFloat() - leftIndex) / (colorRightIndex * step - leftIndex)
    return evaluator.evaluate(fraction, colors[colorLeftIndex], colors[colorRightIndex]) as Int
  }
}
