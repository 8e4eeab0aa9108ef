/*
 * Single query telling callers whether today's check-in is missing.
 */
package com.vanniktech.feature.locationhistory.notifications

interface LocationHistoryNotifications {
  fun missingTodayCheckIn(): Boolean
}
