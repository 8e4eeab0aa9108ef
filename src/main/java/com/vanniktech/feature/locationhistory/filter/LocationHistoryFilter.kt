/*
 * A parcelable pair of optional sets: integer ratings and string countries.
 */
package com.vanniktech.feature.locationhistory.filter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LocationHistoryFilter(
  val ratings: Set<Int>?,
  val countries: Set<String>?,
) : Parcelable
