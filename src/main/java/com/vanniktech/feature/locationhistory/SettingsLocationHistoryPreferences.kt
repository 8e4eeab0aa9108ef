/*
 * Stores location-history preferences in a Settings store. Each property is delegated to its own
 * key, so reads and writes go straight to storage and persist across instances. Reading
 * shouldPayAddingCheckIn, shouldPayForFiltering or shouldShowInterstitialAd increments a stored
 * counter, so every read counts as one use. The grouping distance is kept as a string and
 * converted on access, and the filter is kept as two comma-joined strings.
 */
package com.vanniktech.feature.locationhistory

import com.russhwolf.settings.Settings
import com.russhwolf.settings.boolean
import com.russhwolf.settings.int
import com.russhwolf.settings.long
import com.russhwolf.settings.nullableInt
import com.russhwolf.settings.nullableString
import com.russhwolf.settings.string
import com.vanniktech.feature.locationhistory.filter.LocationHistoryFilter
import com.vanniktech.takeIfNotBlank
import com.vanniktech.takeIfNotEmpty
import kotlinx.datetime.Clock
import kotlin.time.Duration.Companion.seconds

class SettingsLocationHistoryPreferences(
  settings: Settings,
  private val clock: Clock,
) : LocationHistoryPreferences {
  /**
   * Counts reads of shouldPayAddingCheckIn. It is never reset here, so the count carries over
   * between sessions.
   */
  private var shouldPayAddingLocationInvocations by settings.int(DATABASE_SHOULD_PAY_ADDING_LOCATION_INVOCATIONS, 0)

  override var mapType: Int? by settings.nullableInt("map-type")
  override var needsToScheduleReminderWorker by settings.boolean(DATABASE_NEEDS_TO_SCHEDULE_REMINDER_WORKER, true)
  override var rainbowColoring by settings.boolean(DATABASE_RAINBOW_COLORING, true)
  override var rainbowColoringReverse by settings.boolean(DATABASE_RAINBOW_COLORING_REVERSE, false)
  override var autoSizePin by settings.boolean(DATABASE_AUTO_SIZE_PIN, false)
  private var locationGroupingDistanceInternal by settings.string(DATABASE_LOCATION_GROUPING_DISTANCE, LocationHistoryPreferences.LOCATION_GROUPING_DISTANCE_DEFAULT.toString())
  private var interstitialAdCount by settings.int(DATABASE_INTERSTITIAL_AD_COUNT, 1)
  private var interstitialAdTimestamp by settings.long(DATABASE_INTERSTITIAL_AD_TIMESTAMP, 0)
  private var shouldPayForFilteringInvocations by settings.int(DATABASE_SHOULD_PAY_FOR_FILTERING_INVOCATIONS, 0)
  private var filterRatings by settings.nullableString(DATABASE_FILTER_RATING)
  private var filterCountries by settings.nullableString(DATABASE_FILTER_COUNTRIES)

  /**
   * The counter is incremented before the comparison, so reads 1 to 25 return false and the 26th
   * and later reads return true.
   */
  override val shouldPayAddingCheckIn: Boolean
    get() = ++shouldPayAddingLocationInvocations > 25

  override var locationGroupingDistance: Int
    get() = locationGroupingDistanceInternal.toInt()
    set(value) {
      locationGroupingDistanceInternal = value.toString()
    }

  override val shouldShowInterstitialAd: Boolean
    get() {
      // The time comes from the injected clock rather than the system time, so the 30-second gate
      // depends on whatever Clock is supplied.
      val now = clock
        .now()
        .toEpochMilliseconds()

      // Every third call, and only if at least 30 seconds passed since the last shown ad.
      val shouldShow = (interstitialAdCount++ % 3 == 0)
        .and(now - interstitialAdTimestamp >= 30.seconds.inWholeMilliseconds)

      // The count starts at 1 and advances on every read, even when the time gate fails. So reads
      // 3, 6, 9 and so on are the candidates, and a blocked third read is not retried on the
      // fourth.
      if (shouldShow) {
        // The timestamp is updated only when an ad is shown, so the 30 seconds are measured from
        // the last shown ad.
        interstitialAdTimestamp = now
      }

      return shouldShow
    }

  /**
   * This returns true from the 11th read onward.
   */
  override val shouldPayForFiltering: Boolean
    get() = ++shouldPayForFilteringInvocations > 10

  override var filter: LocationHistoryFilter
    get() {
      // When nothing is stored, ratings is null rather than an empty set. Entries that are not
      // integers are dropped silently.
      val ratings = filterRatings
        ?.split(",")
        ?.mapNotNull { it.toIntOrNull() }
        ?.toSet()
      // Blank country entries, such as those from a trailing comma, are dropped.
      val countries = filterCountries
        ?.split(",")
        ?.mapNotNull { it.takeIfNotBlank() }
        ?.toSet()

      return LocationHistoryFilter(ratings = ratings, countries = countries)
    }
    set(value) {
      // The result of takeIfNotEmpty decides between a joined string and null. A stored null reads
      // back as a null set.
      filterRatings = value.ratings.takeIfNotEmpty()?.joinToString(",")
      filterCountries = value.countries.takeIfNotEmpty()?.joinToString(",")
    }

  /**
   * Changing any of these keys leaves values saved under the old key unread.
   */
  private companion object {
    const val DATABASE_SHOULD_PAY_ADDING_LOCATION_INVOCATIONS = "should-pay-adding-location-invocations"
    const val DATABASE_NEEDS_TO_SCHEDULE_REMINDER_WORKER = "needs-to-schedule-reminder-worker"
    const val DATABASE_RAINBOW_COLORING = "rainbowColoring"
    const val DATABASE_RAINBOW_COLORING_REVERSE = "rainbowColoringReverse"
    const val DATABASE_AUTO_SIZE_PIN = "autoSizePin"
    const val DATABASE_LOCATION_GROUPING_DISTANCE = "preferenceLocationGroupingDistance"
    const val DATABASE_INTERSTITIAL_AD_COUNT = "interstitial-ad-count"
    const val DATABASE_INTERSTITIAL_AD_TIMESTAMP = "interstitial-ad-timestamp"
    const val DATABASE_SHOULD_PAY_FOR_FILTERING_INVOCATIONS = "should-pay-for-filtering-invocations"
    const val DATABASE_FILTER_RATING = "filter-ratings"
    const val DATABASE_FILTER_COUNTRIES = "filter-countries"
  }
}
