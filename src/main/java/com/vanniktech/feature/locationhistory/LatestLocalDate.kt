package com.vanniktech.feature.locationhistory

/**
 * The newest stored local date in its stored form (see LocalDateAdapter); null without check-ins.
 */
data class LatestLocalDate(
  val latestLocalDate: Long?,
)
