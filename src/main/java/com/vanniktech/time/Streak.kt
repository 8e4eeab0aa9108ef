package com.vanniktech.time

import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDate

/**
 * Number of consecutive days with at least one item, counted back from today. A streak that ended
 * yesterday still counts until today is over, so it is not lost before the day's check-in.
 */
fun <T> streakCount(historyItems: List<T>, date: (T) -> LocalDate?): Int {
  // As a set, several items on one day count once. Items without a date are dropped.
  val dates = historyItems.mapNotNull(date).toSet()
  val today = Clock.System.localDate()
  // Example: with items today, yesterday and three days ago, the result is 2. With items only
  // yesterday and the day before, the result is also 2. An empty list gives 0.
  var day = if (today in dates) today else today.minusDays(1)
  var count = 0

  while (day in dates) {
    count++
    day = day.minusDays(1)
  }

  return count
}
