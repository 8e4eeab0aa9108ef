/*
 * Application that owns the dependency graph. LocationHistoryDependencies is built lazily from the
 * SQLite database file, settings, BuildConfig ad unit ids, logging and file deletion under
 * filesDir. A Picasso-backed image loader is built lazily as well. Both are handed out by
 * getSystemService under their own service names. The class also takes the default colour picker
 * and toolbar colour behaviour from the two delegate interfaces and gives WorkManager a default
 * configuration.
 */
package com.vanniktech.locationhistory

import android.app.Application
import androidx.work.Configuration
import com.russhwolf.settings.SharedPreferencesSettings
import com.squareup.picasso.Picasso
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.vanniktech.UnsupportedReporterFactory
import com.vanniktech.feature.AppConfiguration
import com.vanniktech.feature.locationhistory.LocationHistoryDependencies
import com.vanniktech.feature.locationhistory.QueryWrapper
import com.vanniktech.feature.locationhistory.SYSTEM_SERVICE_LOCATION_HISTORY_DEPENDENCIES
import com.vanniktech.feature.preferences.ToolbarColorPreferenceDelegate
import com.vanniktech.file.FileHandler
import com.vanniktech.imageloader.SYSTEM_SERVICE_IMAGE_LOADER
import com.vanniktech.imageloader.picasso.PicassoImageLoader
import com.vanniktech.logging.TimberLogger
import com.vanniktech.feature.preferences.ColorPreferencePickerDelegate
import timber.log.Timber

/**
 * Builds the app's dependencies once, on first use, and serves them through getSystemService so
 * activities, services, receivers and workers reach the same objects. WorkManager is initialised on
 * demand from here.
 */
class LocationHistoryApplication : Application(), Configuration.Provider, ColorPreferencePickerDelegate, ToolbarColorPreferenceDelegate {
  /**
   * Kotlin's lazy is synchronized by default, so concurrent first lookups from different threads
   * still build one instance with one database driver.
   */
  private val locationHistoryDependencies by lazy {
    LocationHistoryDependencies(
      sqlDriver = AndroidSqliteDriver(QueryWrapper.schema, this, "locationhistory.db"),
      settingsFactory = SharedPreferencesSettings.Factory(this),
      appConfiguration = AppConfiguration(),
      bannerHomeId = BuildConfig.BANNER_HOME_KEY,
      interstitialHomeId = BuildConfig.INTERSTITIAL_HOME_KEY,
      rewardedInterstitialUnlimitedLocationsId = BuildConfig.REWARDED_INTERSTITIAL_UNLIMITED_LOCATIONS,
      rewardedInterstitialUnlimitedFiltersId = BuildConfig.REWARDED_INTERSTITIAL_UNLIMITED_FILTERS,
      logger = TimberLogger,
      fileHandler = FileHandler(filesDir),
      unsupportedReporterFactory = UnsupportedReporterFactory(),
    )
  }
  private val imageLoader by lazy { PicassoImageLoader(Picasso.Builder(this).build()) }

  override val workManagerConfiguration: Configuration
    get() = Configuration.Builder().build()

  override fun onCreate() {
    super.onCreate()
    // Plants the debug tree unconditionally, so Timber output goes to logcat in every build.
    Timber.plant(Timber.DebugTree())
    RealLocationHistoryShortcuts(this).wireUp()
  }

  /**
   * Names that match neither constant fall through to the regular platform services.
   */
  override fun getSystemService(name: String): Any? = when (name) {
    SYSTEM_SERVICE_LOCATION_HISTORY_DEPENDENCIES -> locationHistoryDependencies
    SYSTEM_SERVICE_IMAGE_LOADER -> imageLoader
    else -> super.getSystemService(name)
  }
}
