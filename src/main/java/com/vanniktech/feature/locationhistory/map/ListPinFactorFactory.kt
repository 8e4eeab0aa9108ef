/*
 * Scales each pin by how many items in the list share its identifier.
 */
package com.vanniktech.feature.locationhistory.map

class ListPinFactorFactory<T>(list: List<T>, private val identifier: (T) -> String) : PinFactorFactory<T> {
  private val counts = list.groupBy(identifier)
  private val maxCount = counts.values.map { it.size }.maxOrNull() ?: 1

  /**
   * getValue needs an identifier from the list; with maxCount 4, count 2 gives 1.5 and a count of
   * one stays 1.
   */
  override fun factor(t: T) = counts.getValue(identifier(t)).size.let { count -> if (count == 1) 1f else 1f + count.toFloat() / maxCount }
}
