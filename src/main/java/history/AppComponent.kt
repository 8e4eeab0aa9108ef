package history

import android.content.Context
import com.vanniktech.feature.locationhistory.LocationHistoryDependencies
import com.vanniktech.feature.locationhistory.locationHistoryDependencies
import domain.Statistics
import domain.StatisticsSettings
import kotlinx.datetime.TimeZone

/**
 * The app's services, built on the app's LocationHistoryDependencies.
 */
class AppComponent(val dependencies: LocationHistoryDependencies) {
  /**
   * A getter, so each read builds a new Statistics over the same queries.
   */
  val statistics: Statistics get() = Statistics(dependencies.queryWrapper)
  val settings: AppSettings = AppSettings()
  @JvmField val placeRepository = PlaceRepository(dependencies)

  /** The map as the user set it up: the app's style and the chosen layer. */
  fun mapConfiguration() = maps.MapConfiguration(com.vanniktech.feature.locationhistory.R.raw.location_history_maps, com.vanniktech.feature.gps.map.MapType.fromInt(dependencies.preferences.mapType))
}

/**
 * Holds no state. Each current() call reads the time zone again, so a zone change shows on the
 * next call.
 */
class AppSettings {
  /** A snapshot of the settings as they are now: the device's time zone. */
  fun current() = StatisticsSettings(TimeZone.currentSystemDefault())
}

fun appComponent(context: Context): AppComponent = AppComponent(context.locationHistoryDependencies)

/**
 * Each read builds a new AppComponent; keep it in a local when it is used repeatedly.
 */
val Context.appComponent: AppComponent get() = appComponent(this)
