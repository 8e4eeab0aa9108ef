/*
 * Tells whether today's check-in is missing by comparing the latest stored check-in date with
 * today's date from the clock.
 */
package com.vanniktech.feature.locationhistory.notifications

import com.vanniktech.feature.database.LocalDateAdapter
import com.vanniktech.feature.locationhistory.QueryWrapper
import com.vanniktech.time.localDate
import kotlinx.datetime.Clock

internal class RealLocationHistoryNotifications(
  private val clock: Clock,
  private val queryWrapper: QueryWrapper,
) : LocationHistoryNotifications {
  /**
   * With no stored check-ins, null differs from today, so the result is true.
   */
  override fun missingTodayCheckIn() = queryWrapper.checkInQueries.latestLocalDate().executeAsOneOrNull()?.latestLocalDate?.let(LocalDateAdapter::decode) != clock.localDate()
}
