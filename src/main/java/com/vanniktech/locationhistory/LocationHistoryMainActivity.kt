/*
 * Main screen built on MapActivity. A BehaviorSubject of the stored filter drives one shared
 * history stream that is re-queried whenever the filter changes. That stream feeds the map,
 * timeline and rank views, which call back through the delegate methods here. The bottom
 * navigation chooses the visible view and the title, and deep links and the check-in shortcut
 * switch to the map. onCreate also sets up ads, schedules the reminder worker when flagged and
 * runs data migrations off the main thread.
 */
package com.vanniktech.locationhistory

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.google.android.gms.maps.model.LatLng
import com.vanniktech.feature.ads.AdMobAdsDelegate
import com.vanniktech.feature.ads.AdsDelegate
import com.vanniktech.feature.ads.showAdRewarding
import com.vanniktech.feature.billing.PurchaseInteractor
import com.vanniktech.feature.billing.purchaseIfNecessary
import com.vanniktech.feature.gps.VanniktechMapView
import com.vanniktech.feature.gps.map.MapActivity
import com.vanniktech.feature.languages.localized
import com.vanniktech.feature.locationhistory.CheckPoint
import com.vanniktech.feature.locationhistory.CountryStat
import com.vanniktech.feature.locationhistory.DEEPLINK_ACTION_CHECK_IN
import com.vanniktech.feature.locationhistory.DEEPLINK_HOST_MAP
import com.vanniktech.feature.locationhistory.DEEPLINK_SCHEME
import com.vanniktech.feature.locationhistory.History
import com.vanniktech.feature.locationhistory.LocationHistoryRankDelegate
import com.vanniktech.feature.locationhistory.LocationTimelineDelegate
import com.vanniktech.feature.locationhistory.PlaceInfo
import com.vanniktech.feature.locationhistory.filter.LocationHistoryFilter
import com.vanniktech.feature.locationhistory.locationHistoryDependencies
import com.vanniktech.feature.locationhistory.migrateAddress
import com.vanniktech.feature.locationhistory.notifications.enqueueReminderWorker
import com.vanniktech.locationhistory.databinding.ActivityLocationHistoryMainBinding
import com.vanniktech.rx.plusAssign
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

/**
 * The start screen: map, list and ranking of the check-ins behind one bottom navigation, all three
 * fed by the same filtered history.
 */
internal class LocationHistoryMainActivity : MapActivity(), LocationTimelineDelegate, LocationHistoryRankDelegate {
  override val adsDelegate: AdsDelegate = AdMobAdsDelegate()
  private val compositeDisposable = CompositeDisposable()
  private lateinit var binding: ActivityLocationHistoryMainBinding
  /**
   * Starts with the stored filter; onActivityResult pushes the re-read filter after the filter
   * screen applies.
   */
  private lateinit var filterSubject: BehaviorSubject<LocationHistoryFilter>
  private lateinit var history: Observable<List<History>>
  private var shownItemId = R.id.menu_location_history_map

  override fun mapOnCreate(savedInstanceState: Bundle?): VanniktechMapView {
    val dependencies = locationHistoryDependencies
    filterSubject = BehaviorSubject.createDefault(dependencies.preferences.filter)
    // switchMap drops the observation for the previous filter when a new filter arrives.
    // replay(1).refCount() lets the three views share one database observation and gives a late
    // subscriber the latest list. Once the last subscriber leaves, the observation stops.
    history = filterSubject
      .switchMap { filter ->
        Observable.create<List<History>> { emitter ->
          val databaseDisposable = dependencies.database.observeHistory(filter) { emitter.onNext(it) }
          // Without this, the database observation for an old filter would keep emitting after
          // switchMap moved on or every subscriber had left.
          emitter.setCancellable { databaseDisposable.dispose() }
        }
      }
      .replay(1)
      .refCount()

    binding = ActivityLocationHistoryMainBinding.inflate(layoutInflater)
    setContentView(binding.root)
    setSupportActionBar(binding.toolbar)

    // The ads delegate's disposable joins the composite, so onDestroy releases it with everything
    // else.
    compositeDisposable += adsDelegate.onCreate(this, binding.bannerView, PurchaseInteractor(this), dependencies.bannerHomeId, dependencies.interstitialHomeId)

    // The map needs its delegate before it is attached to the window.
    binding.locationHistoryMapView.setUp(this)
    binding.locationHistoryTimelineView.setUp(this)
    binding.locationHistoryRankView.setUp(this)

    binding.bottomNavigation.setOnItemSelectedListener { item ->
      show(item.itemId)
      true
    }
    // Restores the tab shown before recreation, else the map. show is also called explicitly, so
    // visibility and title are set whether or not changing selectedItemId reached the listener.
    binding.bottomNavigation.selectedItemId = savedInstanceState?.getInt(STATE_SELECTED_ID) ?: R.id.menu_location_history_map
    show(binding.bottomNavigation.selectedItemId)

    // Handles the launching intent here; intents delivered to an already running instance arrive
    // through onNewIntent.
    handleIntent(intent)

    // The flag is cleared only after enqueueing, so the worker is scheduled once per time the flag
    // is set.
    if (dependencies.preferences.needsToScheduleReminderWorker) {
      enqueueReminderWorker("app start")
      dependencies.preferences.needsToScheduleReminderWorker = false
    }

    // Both migrations run in order on an io thread. Only after they succeed is the address
    // migration started and its disposable added. An error is logged through Timber instead.
    compositeDisposable += Completable.fromAction {
      dependencies.migrater.migrateLocationPlaceCheckIn()
      dependencies.migrater.migrateTimeZoneLocalDateTime()
    }
      .subscribeOn(Schedulers.io())
      .subscribe({ compositeDisposable += dependencies.migrateAddress(application) }, Timber::w)

    return binding.locationHistoryMapView.mapView
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.location_history_main, menu)
    return true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
    R.id.menu_location_history_filter -> {
      val dependencies = locationHistoryDependencies
      // Past the free uses an unpaid user can still unlock one filtering by watching a rewarded ad.
      compositeDisposable += purchaseIfNecessary(dependencies.preferences.shouldPayForFiltering, "unlimited_filters",
        onBought = { openFilter() },
        onUnavailable = { adsDelegate.showAdRewarding(this, dependencies.rewardedInterstitialUnlimitedFiltersId) { openFilter() } })
      true
    }
    R.id.menu_location_history_add -> {
      startActivity(Intent(this, LocationHistoryAddActivity::class.java))
      true
    }
    R.id.menu_location_history_settings -> {
      startActivity(Intent(this, LocationHistorySettingsActivity::class.java))
      true
    }
    else -> super.onOptionsItemSelected(item)
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    handleIntent(intent)
  }

  private fun handleIntent(intent: Intent?) {
    val data = intent?.data
    val shortCut = LocationHistoryShortCut.of(intent?.getStringExtra(EXTRA_SHORTCUT))

    // The check-in shortcut wins over any deep link data. A map deep link always switches to the
    // map tab, but it checks in only when its first path segment equals DEEPLINK_ACTION_CHECK_IN.
    if (shortCut == LocationHistoryShortCut.CHECK_IN) {
      binding.bottomNavigation.selectedItemId = R.id.menu_location_history_map
      binding.locationHistoryMapView.checkIn(because = "shortcut")
    } else if (data != null && data.scheme == DEEPLINK_SCHEME && data.host == DEEPLINK_HOST_MAP) {
      binding.bottomNavigation.selectedItemId = R.id.menu_location_history_map

      if (data.pathSegments.firstOrNull() == DEEPLINK_ACTION_CHECK_IN) {
        binding.locationHistoryMapView.checkIn(because = "deeplink")
      }
    }
  }

  /**
   * shownItemId is what updateTitle reads and onSaveInstanceState stores, so it is set before
   * visibility and title change.
   */
  private fun show(itemId: Int) {
    shownItemId = itemId
    binding.locationHistoryMapView.visibility = if (itemId == R.id.menu_location_history_map) View.VISIBLE else View.GONE
    binding.locationHistoryTimelineView.visibility = if (itemId == R.id.menu_location_history_list) View.VISIBLE else View.GONE
    binding.locationHistoryRankView.visibility = if (itemId == R.id.menu_location_history_ranking) View.VISIBLE else View.GONE
    updateTitle()
  }

  /**
   * Takes the title from whichever view is shown; any id other than list or ranking falls back to
   * the map's title.
   */
  override fun updateTitle() {
    title = when (shownItemId) {
      R.id.menu_location_history_list -> binding.locationHistoryTimelineView.title()
      R.id.menu_location_history_ranking -> binding.locationHistoryRankView.title()
      else -> binding.locationHistoryMapView.title()
    }
  }

  override fun history() = history

  override fun filter(): Observable<LocationHistoryFilter> = filterSubject

  override fun onEditClicked(checkInId: String) {
    startActivity(Intent(this, LocationHistoryAddActivity::class.java).putExtra(LocationHistoryAddActivity.ARG_CHECK_IN_ID, checkInId))
  }

  /**
   * Returns an empty disposable so it can serve as the result of the purchase and reward lambdas;
   * a started activity leaves nothing to cancel.
   */
  private fun openFilter(): Disposable {
    @Suppress("DEPRECATION")
    startActivityForResult(Intent(this, LocationHistoryFilterActivity::class.java), REQUEST_CODE_FILTER)
    return Disposables.empty()
  }

  @Deprecated("Deprecated in Java")
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    @Suppress("DEPRECATION")
    super.onActivityResult(requestCode, resultCode, data)
    // The filter screen stored the new filter; map, list and ranking all follow filterSubject.
    if (requestCode == REQUEST_CODE_FILTER && resultCode == RESULT_OK) {
      filterSubject.onNext(locationHistoryDependencies.preferences.filter)
    }
  }

  override fun onPlaceClicked(placeInfo: PlaceInfo) {
    // The interstitial is shown with an empty callback and not waited for, so the place screen
    // starts right away as well.
    if (locationHistoryDependencies.preferences.shouldShowInterstitialAd) {
      adsDelegate.showInterstitial {}
    }
    startActivity(Intent(this, LocationHistoryPlaceActivity::class.java).putExtra(LocationHistoryPlaceActivity.ARG_PLACE_INFO, placeInfo))
  }

  override fun onCustomCheckIn(latLng: LatLng) {
    compositeDisposable += CheckPoint().customCheckIn(this, latLng)
  }

  override fun onShow(latLng: LatLng) {
    // Selects the map tab before zooming so the zoomed map is the visible view.
    binding.bottomNavigation.selectedItemId = R.id.menu_location_history_map
    binding.locationHistoryMapView.zoomTo(latLng)
  }

  override fun onCountryStatClicked(countryStat: CountryStat) {
    binding.bottomNavigation.selectedItemId = R.id.menu_location_history_map
    binding.locationHistoryMapView.zoomTo(countryStat.latLngs)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Saves shownItemId rather than reading the navigation, matching what mapOnCreate restores.
    outState.putInt(STATE_SELECTED_ID, shownItemId)
  }

  override fun onDestroy() {
    super.onDestroy()
    // Releases the ads, the migrations, the address migration and any custom check-ins started
    // from this screen.
    compositeDisposable.dispose()
  }

  override fun attachBaseContext(newBase: Context) {
    super.attachBaseContext(newBase)
    applyOverrideConfiguration(Configuration())
  }

  override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
    super.applyOverrideConfiguration(overrideConfiguration.localized(this))
  }

  companion object {
    const val EXTRA_SHORTCUT = "shortcut"
    private const val REQUEST_CODE_FILTER = 1
    private const val STATE_SELECTED_ID = "state-selected-id"
  }
}
