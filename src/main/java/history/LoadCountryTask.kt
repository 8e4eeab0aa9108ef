/*
 * Runs load as a coroutine on the caller's continuation. It reads the theme's accent colour and
 * builds the country row once. Then, for each list that countryPlaces emits, it replaces the
 * adapter's items with that row followed by one row per place, showing unnamed places by their
 * coordinates.
 */
package history

import com.vanniktech.feature.i18n.Country
import com.vanniktech.feature.locationhistory.LocationHistoryCountryView
import common.Localizer
import core.ScopeHolder
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import theme.themeOf

/**
 * Shows the country and its places in the view's list, again after each change, for as long as
 * the coroutine it is launched as runs.
 */
class LoadCountryTask(
  private val appComponent: AppComponent,
  private val view: LocationHistoryCountryView,
  private val country: Country,
  private val scopeHolder: ScopeHolder,
) : (CoroutineScope, Continuation<*>) -> Any? {
  /**
   * Starts load without a dispatcher, so it runs at once on the calling thread. The call returns
   * the suspension marker when load suspends, or load's result if it finishes first.
   */
  override fun invoke(scope: CoroutineScope, completion: Continuation<*>): Any? {
    @Suppress("UNCHECKED_CAST")
    return suspend { load() }.startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)
  }

  private suspend fun load() {
    val color = themeOf(scopeHolder).accentColor()
    val countryItem = CountryItem(country, Localizer())
    val adapter = LocationHistoryCountryView.adapterOf(view)
    countryPlaces(appComponent.dependencies.queryWrapper, country).collect { places ->
      adapter.items = listOf(countryItem) + places.map { PlaceItem(it.place.id, it.place.display ?: "${it.place.latitude}, ${it.place.longitude}", it.checkIns, color) }
    }
  }
}
