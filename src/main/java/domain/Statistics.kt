package domain

import android.content.Context
import androidx.annotation.ColorInt
import colors.ColorScheme
import com.squareup.sqldelight.Query
import com.vanniktech.feature.i18n.Country
import com.vanniktech.feature.languages.displayName
import com.vanniktech.feature.locationhistory.CheckIn
import com.vanniktech.feature.locationhistory.Place
import com.vanniktech.feature.locationhistory.QueryWrapper
import com.vanniktech.feature.locationhistory.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Receives the taps on the yearly statistics.
 */
interface StatisticsDelegate {
  /**
   * The countryCode is the uppercased code from YearCounts.
   */
  fun onCountryClicked(countryCode: String)
}

/**
 * One year: the header cells (year, check-ins, places, countries) and one data cell per country.
 */
data class StatisticsItem(
  val year: Int,
  val header: List<StatisticsSummaryItem>,
  val data: List<StatisticsSummaryItem>,
)

/**
 * A cell of the table; a country cell carries the code its tap opens.
 */
data class StatisticsSummaryItem(
  val text: String,
  @ColorInt val color: Int,
  val countryCode: String? = null,
)

/**
 * What one year counts: its check-ins, the distinct places they were at and the check-ins per
 * country code, most visited first.
 */
data class YearCounts(
  val year: Int,
  val checkIns: Int,
  val places: Int,
  val countries: Map<String, Int>,
)

/**
 * The settings the statistics are computed with: check-ins without a local date are counted in
 * the year of their instant in this time zone.
 */
class StatisticsSettings(val timeZone: TimeZone)

class StatisticsFormatter(private val context: Context) {
  fun year(year: Int) = year.toString()

  fun checkIns(count: Int) = context.getString(R.string.location_history_statistics_check_ins, count)

  fun places(count: Int) = context.getString(R.string.location_history_statistics_places, count)

  fun countries(count: Int) = context.getString(R.string.location_history_statistics_countries, count)

  /**
   * The code arrives uppercased. It is passed both to Country.fromCode and as displayName's second
   * argument.
   */
  fun country(code: String, count: Int) = context.getString(R.string.location_history_statistics_country, displayName(Country.fromCode(code), code), count)
}

class Statistics(private val queryWrapper: QueryWrapper) {
  /**
   * Emits the statistics of every year with check-ins, newest year first, again whenever check-ins
   * or places change.
   */
  fun yearlyStatistics(theme: ColorScheme, formatter: StatisticsFormatter, settings: StatisticsSettings): Flow<List<StatisticsItem>> {
    // Both queries are observed, so a change to either check-ins or places rebuilds every year.
    val checkIns = queryWrapper.checkInQueries.all()
    val places = queryWrapper.placeQueries.all()
    return observeQueries(checkIns, places) {
      // Every change rereads all rows of both tables and recounts from scratch.
      yearlyCounts(checkIns.executeAsList(), places.executeAsList(), settings.timeZone).map { counts ->
        StatisticsItem(
          year = counts.year,
          header = listOf(
            StatisticsSummaryItem(formatter.year(counts.year), theme.textColor()),
            StatisticsSummaryItem(formatter.checkIns(counts.checkIns), theme.secondaryTextColor()),
            StatisticsSummaryItem(formatter.places(counts.places), theme.secondaryTextColor()),
            StatisticsSummaryItem(formatter.countries(counts.countries.size), theme.secondaryTextColor()),
          ),
          data = counts.countries.map { (code, count) -> StatisticsSummaryItem(formatter.country(code, count), theme.accentColor(), code) },
        )
      }
    }
  }
}

/**
 * Groups the check-ins by year (their local date, else their instant in the time zone), newest year
 * first. Places without a country code count as places but not as a country.
 */
fun yearlyCounts(checkIns: List<CheckIn>, places: List<Place>, timeZone: TimeZone): List<YearCounts> {
  // A check-in whose place id has no row still counts as a check-in and a place, but not toward
  // any country.
  val placesById = places.associateBy { it.id }
  // The local date's year wins over the instant. Without one, 2020-12-31T23:30Z in a UTC+2 zone
  // counts as 2021. The years are sorted newest first; no check-ins gives an empty list.
  return checkIns
    .groupBy { it.localDate?.year ?: it.time.toLocalDateTime(timeZone).year }
    .toSortedMap(reverseOrder())
    .map { (year, yearCheckIns) ->
      val countries = yearCheckIns
        .mapNotNull { placesById[it.place]?.countryCode?.takeIf(String::isNotBlank)?.uppercase() }
        .groupingBy { it }
        .eachCount()
        .entries
        .sortedByDescending { it.value }
        .associate { it.key to it.value }
      // Places are the distinct place ids among the year's check-ins, whether or not a row exists
      // for them.
      YearCounts(year, yearCheckIns.size, yearCheckIns.map { it.place }.distinct().size, countries)
    }
}

/**
 * Reads once at collection and again after each change of one of the queries, off the main thread.
 */
fun <T> observeQueries(vararg queries: Query<*>, read: () -> T): Flow<T> = callbackFlow {
  // A change only signals; the read itself runs downstream.
  val listener = object : Query.Listener {
    override fun queryResultsChanged() {
      // A failed send is dropped, and conflate keeps the latest pending signal anyway.
      trySend(Unit)
    }
  }
  // Listeners are registered before the first read, so a change in between triggers another read.
  queries.forEach { it.addListener(listener) }
  // The first signal makes every collection start with a read.
  send(Unit)
  // Listeners are removed when the collector cancels.
  awaitClose { queries.forEach { it.removeListener(listener) } }
}.conflate().map { read() }.flowOn(Dispatchers.IO)
