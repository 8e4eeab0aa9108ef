/*
 * Turns each change of the search field into a trimmed query and lists the matching stored places,
 * read on an io thread, then the same places followed by the geocoder's addresses once those
 * arrive. Every list is shown on the main thread. Place and Address hits are both turned into
 * SearchResult, each with its own fixed zoom level. The companion's constants set the geocoder's
 * hit limit and the two zoom levels.
 */
package com.vanniktech.feature.locationhistory

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import com.jakewharton.rxbinding3.widget.textChanges
import com.vanniktech.rx.plusAssign
import com.vanniktech.ui.VanniktechLinearLayout
import history.ZoomResultListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.Locale
import maps.MapZoom
import timber.log.Timber

/** One hit of the search: a stored place or an address the geocoder found. */
data class SearchResult(val title: String, val subtitle: String, val zoom: MapZoom)

/**
 * Search field with its hits: stored places whose name or address contains the query, then the
 * geocoder's addresses for it. Picking a hit hands its zoom to the listener; an empty query lists
 * nothing.
 */
class LocationHistorySearchView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
) : VanniktechLinearLayout(context, attrs) {
  /**
   * Set by setUp. Hits appear only after setUp subscribes, so it is set before any hit can be
   * clicked.
   */
  private lateinit var listener: ZoomResultListener

  private val adapter = ListDelegationAdapter<List<SearchResult>>(
    adapterDelegate<SearchResult, SearchResult>(R.layout.location_history_adapter_item_search) {
      val title = findViewById<TextView>(R.id.searchResultTitle)
      val subtitle = findViewById<TextView>(R.id.searchResultSubtitle)
      // Attached once per view holder; item is read at click time, so the click uses whichever hit
      // the holder shows at that moment.
      itemView.setOnClickListener { listener.onZoomSelected(item.zoom) }
      bind {
        title.text = item.title
        subtitle.text = item.subtitle
      }
    },
  )

  init {
    orientation = VERTICAL
    LayoutInflater.from(context).inflate(R.layout.location_history_view_search, this)
    findViewById<RecyclerView>(R.id.searchResults).let {
      it.layoutManager = LinearLayoutManager(context)
      it.adapter = adapter
    }
    // Starts empty, so results() and the RecyclerView have a list before the first query runs.
    adapter.items = emptyList()
  }

  fun setUp(listener: ZoomResultListener) {
    this.listener = listener
    val queries = context.locationHistoryDependencies.queryWrapper

    // switchMap drops the work of an older query when the text changes, so a late geocoder answer
    // for "Ber" can't replace the hits for "Berlin". Each query emits at most two lists: the
    // places, then the places plus the addresses.
    compositeDisposable += findViewById<EditText>(R.id.searchInput).textChanges()
      .map { it.toString().trim() }
      .switchMap { query ->
        // The stored places are listed at once; the geocoder's addresses follow when it answers.
        Observable.fromCallable { searchPlaces(queries.placeQueries.all().executeAsList(), query).map { it.asSearchResult() } }
          .subscribeOn(Schedulers.io())
          .flatMap { places -> Observable.just(places).concatWith(geocode(query).map { addresses -> places + addresses.map { it.asSearchResult() } }) }
      }
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
        // items is replaced as a whole, so the whole list is redrawn.
        adapter.items = it
        adapter.notifyDataSetChanged()
      }, Timber::w)
  }

  /** Results currently listed, in order. */
  fun results(): List<SearchResult> = adapter.items.orEmpty()

  private fun geocode(query: String): Observable<List<Address>> {
    // An empty query, or no geocoder on the device, completes at once, so only the place list is
    // shown; for an empty query that list is empty.
    if (query.isEmpty() || !Geocoder.isPresent()) return Observable.empty()
    val geocoder = Geocoder(context, Locale.getDefault())
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      // onGeocode emits the addresses and completes. onError completes without emitting, so
      // concatWith ends after the place list.
      return Observable.create { emitter ->
        geocoder.getFromLocationName(query, MAX_ADDRESSES, object : Geocoder.GeocodeListener {
          override fun onGeocode(addresses: MutableList<Address>) {
            emitter.onNext(addresses)
            emitter.onComplete()
          }

          override fun onError(errorMessage: String?) {
            // Offline, or the geocoder service is unavailable: only the stored places are listed.
            Timber.w(errorMessage)
            emitter.onComplete()
          }
        })
      }
    }
    // This blocking call runs on an io thread. After an IOException the empty list still passes
    // through the map in setUp, so the unchanged place list is emitted a second time.
    return Observable.fromCallable {
      try {
        @Suppress("DEPRECATION")
        geocoder.getFromLocationName(query, MAX_ADDRESSES).orEmpty()
      } catch (e: IOException) {
        Timber.w(e)
        emptyList()
      }
    }.subscribeOn(Schedulers.io())
  }

  /**
   * A place without a display name is titled by its coordinates, e.g. "52.5, 13.4". The subtitle
   * joins the parts that are present with ", ".
   */
  private fun Place.asSearchResult() = SearchResult(
    title = display ?: "$latitude, $longitude",
    subtitle = listOfNotNull(thoroughfare, locality, countryName).joinToString(),
    zoom = MapZoom(latitude, longitude, ZOOM_PLACE),
  )

  /**
   * If maxAddressLineIndex is -1, the range is empty and the subtitle is "". The title then falls
   * back to featureName or "".
   */
  private fun Address.asSearchResult() = SearchResult(
    title = featureName ?: getAddressLine(0).orEmpty(),
    subtitle = (0..maxAddressLineIndex).mapNotNull { getAddressLine(it) }.joinToString(),
    zoom = MapZoom(latitude, longitude, ZOOM_ADDRESS),
  )

  internal companion object {
    const val MAX_ADDRESSES = 5
    const val ZOOM_PLACE = 15f
    const val ZOOM_ADDRESS = 12.5f
  }
}

/**
 * The places whose name, description or address contains the query (ignoring case), best known
 * names first. A blank query matches nothing.
 */
internal fun searchPlaces(places: List<Place>, query: String): List<Place> {
  // A blank query matches nothing.
  if (query.isBlank()) return emptyList()
  // Places whose display matches come first, then places are sorted by display, with a null
  // display read as "". For the query "ber", "Berlin Hbf" comes before "Cafe" whose locality is
  // Berlin.
  return places
    .filter { place ->
      listOf(place.display, place.description, place.thoroughfare, place.locality, place.subAdminArea, place.adminArea, place.postalCode, place.countryName)
        .any { it?.contains(query.trim(), ignoreCase = true) == true }
    }
    .sortedWith(compareByDescending<Place> { it.display?.contains(query.trim(), ignoreCase = true) == true }.thenBy { it.display.orEmpty() })
}
