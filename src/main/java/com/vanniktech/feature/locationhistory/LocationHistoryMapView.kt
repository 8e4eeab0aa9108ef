/*
 * Shows a check-in history on a map, with one pin per stop joined by dashed lines, above a
 * horizontal list of per-country visit counts. setUp must run before any check-in or list-item
 * tap, because those use the lateinit delegate. Inside the map-ready callback, each emission of
 * delegate.history() clears the map and redraws every marker and line. That redraw also stores the
 * bounds that the zoom button uses. All subscriptions go into the inherited compositeDisposable,
 * including those made inside click handlers.
 */
package com.vanniktech.feature.locationhistory

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import com.vanniktech.feature.gps.LocationProvider
import com.vanniktech.feature.gps.PlayServicesLocationProvider
import com.vanniktech.feature.gps.VanniktechMapView
import com.vanniktech.feature.gps.asBounds
import com.vanniktech.feature.gps.map.DashPattern
import com.vanniktech.feature.gps.map.GapPattern
import com.vanniktech.feature.gps.map.MapMarker
import com.vanniktech.feature.gps.map.MapPolyline
import com.vanniktech.feature.gps.map.MapType
import com.vanniktech.feature.languages.displayName
import com.vanniktech.feature.languages.drawableRes
import com.vanniktech.feature.locationhistory.databinding.LocationHistoryAdapterItemCountryStatBinding
import com.vanniktech.feature.locationhistory.databinding.LocationHistoryViewMapBinding
import com.vanniktech.feature.locationhistory.map.AlphaMapColoring
import com.vanniktech.feature.locationhistory.map.IdentityPinFactorFactory
import com.vanniktech.feature.locationhistory.map.ListPinFactorFactory
import com.vanniktech.feature.locationhistory.map.MapColoring
import com.vanniktech.feature.locationhistory.map.PinFactorFactory
import com.vanniktech.feature.locationhistory.map.RainbowMapColoring
import com.vanniktech.rx.plusAssign
import com.vanniktech.rx.subscribeThrowing
import com.vanniktech.rxpermission.RealRxPermission
import com.vanniktech.ui.VanniktechConstraintLayout
import com.vanniktech.ui.application
import com.vanniktech.ui.asActivity
import com.vanniktech.ui.click
import com.vanniktech.ui.clicksThrottled
import com.vanniktech.ui.color
import com.vanniktech.ui.diffUtilString
import com.vanniktech.ui.showError
import com.vanniktech.ui.showMessage
import com.vanniktech.ui.styledAttributeColor
import com.vanniktech.ui.visibleGone
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.LazyThreadSafetyMode

class LocationHistoryMapView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
) : VanniktechConstraintLayout(context, attrs) {
  private val binding = LocationHistoryViewMapBinding.inflate(LayoutInflater.from(context), this)
  /**
   * This is lazy because adapterDelegateCountryStat is declared below it; an eager initializer
   * would run first and pass a not-yet-initialized (null) delegate. By first access, every
   * property initializer has already run.
   */
  private val adapter by lazy(mode = LazyThreadSafetyMode.NONE) {
    AsyncListDifferDelegationAdapter(diffUtilString<CountryStat> { it.id }, adapterDelegateCountryStat)
  }
  /**
   * Each row shows a country flag and its visit count. A tap goes to the delegate, so rows can
   * only be tapped safely after setUp.
   */
  private val adapterDelegateCountryStat = adapterDelegate<CountryStat, CountryStat>(
    R.layout.location_history_adapter_item_country_stat,
  ) {
    val binding = LocationHistoryAdapterItemCountryStatBinding.bind(itemView)
    bind {
      binding.imageView.setImageResource(item.country.drawableRes())
      binding.imageView.contentDescription = displayName(item.country, item.countryCode)
      binding.textView.text = context.getString(R.string.x_time, item.count)
      binding.root.setOnClickListener { delegate.onCountryStatClicked(item) }
    }
  }

  /**
   * The six colors run from red to purple and only feed the rainbow colorings chosen during the
   * history redraw.
   */
  private val rainbowColors by lazy(mode = LazyThreadSafetyMode.NONE) {
    listOf(
      context.color(R.color.material_500_red),
      context.color(R.color.material_500_orange),
      context.color(R.color.material_500_yellow),
      context.color(R.color.material_500_green),
      context.color(R.color.material_500_blue),
      context.color(R.color.material_500_purple),
    )
  }

  val mapView: VanniktechMapView = binding.mapView
  /**
   * This stays null until a history emission has at least one entry. It decides whether the zoom
   * button is shown and whether tapping it does anything.
   */
  private var latLngBounds: LatLngBounds? = null
  /**
   * This is assigned in setUp; reading it earlier throws UninitializedPropertyAccessException.
   */
  private lateinit var delegate: LocationTimelineDelegate

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    compositeDisposable += binding.fabLayers.clicksThrottled().subscribeThrowing {
      // The next layer is saved to preferences, so a later setUp restores it through
      // MapType.fromInt.
      context.locationHistoryDependencies.preferences.mapType = binding.mapView.nextLayer().value
    }

    compositeDisposable += binding.fabZoom.clicksThrottled().subscribeThrowing {
      latLngBounds?.let {
        binding.mapView.zoomTo(it, R.dimen.location_history_map_zoom_padding_all)
      }
    }

    binding.countriesRecyclerView.adapter = adapter
    binding.countriesRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

    compositeDisposable += binding.fabGps.clicksThrottled().subscribeThrowing {
      // The permission request, and the location lookup inside it, are added to the same composite
      // on every tap, so repeated taps pile up subscriptions until the composite is cleared.
      compositeDisposable += context.requestLocationPermission(
        onGranted = {
          binding.mapView.setIsMyLocationEnabled(true)

          compositeDisposable += PlayServicesLocationProvider(application).getCurrentLocation("map gps").observeOn(AndroidSchedulers.mainThread()).subscribe({ location ->
            binding.mapView.zoomTo(LatLng(location.latitude, location.longitude))
          }, {
            // The error callback means the lookup failed. The callback below runs when the source
            // completes without emitting any location, which gets its own message.
            application.showError(R.string.error_retry)
          }, {
            application.showError(R.string.location_history_error_no_location)
          })
        },
        onDenied = {
          binding.mapView.setIsMyLocationEnabled(false)
        },
      )
    }
    // This fires the GPS flow each time the view is attached, so the user is asked for permission
    // and, once it is granted, the map centres on their position.
    binding.fabGps.click()

    compositeDisposable += binding.fabCheckin.clicksThrottled().subscribeThrowing {
      checkIn(because = "map")
    }
  }

  fun title(): String = context.getString(R.string.location_history)

  fun zoomTo(latLng: LatLng) {
    binding.mapView.zoomTo(latLng)
  }

  fun zoomTo(latLngs: List<LatLng>) {
    // This uses custom padding, unlike the zoom button, which uses the all-sides padding.
    binding.mapView.zoomTo(latLngs.asBounds(), R.dimen.location_history_map_zoom_padding_custom)
  }

  /**
   * This needs setUp to have run, since it reads delegate.adsDelegate.
   */
  fun checkIn(because: String) {
    compositeDisposable += CheckPoint()
      .checkInCurrentPosition(delegate.adsDelegate, context.asActivity(), because)
  }

  fun setUp(delegate: LocationTimelineDelegate) {
    this.delegate = delegate

    val preferences = context.locationHistoryDependencies.preferences
    binding.mapView.setUp(
      style = R.raw.location_history_maps,
      hasLocationPermission = LocationProvider.PERMISSIONS.any { RealRxPermission.getInstance(context).isGranted(it) },
      mapMarkerIconFactory = LocationHistoryMapMapMarkerIconFactory(context),
      mapType = MapType.fromInt(preferences.mapType),
      callback = { map ->

        map.setOnMarkerClickListener { marker ->
          val mapMarkerData = marker.tag as MapMarkerData
          // The cast only holds because every marker added below carries a MapMarkerData tag;
          // lines carry LocationLine tags for the listener below.
          delegate.onPlaceClicked(mapMarkerData.asPlaceInfo())
        }

        map.setOnPolylineClickListener { polyline ->
          val line = polyline.tag as LocationLine
          context.showMessage(context.getString(R.string.location_history_line_message, line.from.display(), line.to.display(), line.to.renderedTime()))
        }

        map.setOnMapLongClickListener {
          // A long press hands the pressed coordinate to the delegate as a custom check-in.
          delegate.onCustomCheckIn(it)
        }

        val stroke = context.resources.getDimension(R.dimen.location_history_map_line_width)
        val dashAndGapPatternWidth = context.resources.getDimension(R.dimen.location_history_map_line_pattern_width)

        compositeDisposable += delegate.history().observeOn(AndroidSchedulers.mainThread()).subscribeThrowing { histories ->
          adapter.items = context.locationHistoryDependencies.countries(histories).orEmpty()
          // The map is cleared first so markers and lines from the previous emission do not stay
          // next to the new ones.
          map.clear()
          // Collapse consecutive check-ins at the same place into the last one.
          val filteredHistory = histories.filterIndexed { index, history ->
            histories.getOrNull(index + 1).let { it == null || it.placeId != history.placeId }
          }

          var builder = LatLngBounds.builder()
          val mapColoring: MapColoring = when {
            // Six colors plus the reversed list minus its first element gives eleven: red to
            // purple, then blue back to red, without repeating purple at the turn.
            preferences.rainbowColoringReverse -> RainbowMapColoring(rainbowColors + rainbowColors.reversed().drop(1))
            preferences.rainbowColoring -> RainbowMapColoring(rainbowColors)
            else -> AlphaMapColoring(context.styledAttributeColor(com.google.android.material.R.attr.colorSecondary))
          }

          val pinFactorFactory: PinFactorFactory<History> = when {
            // This factory gets the unfiltered histories, so check-ins removed by the collapsing
            // step above still count toward a place's pin size.
            preferences.autoSizePin -> ListPinFactorFactory(histories) { it.placeId }
            else -> IdentityPinFactorFactory()
          }

          // Markers and lines take their index as zIndex, so later stops draw over earlier ones.
          // Colors come from the index within the filtered size.
          filteredHistory.forEachIndexed { index, history ->
            val next = filteredHistory.getOrNull(index + 1)
            val currentLatLng = history.asLatLng()

            builder = builder.include(currentLatLng)

            val mapMarker = MapMarker(
              id = history.checkInId,
              position = currentLatLng,
              zIndex = index.toFloat(),
              tag = MapMarkerData(
                color = mapColoring.pinColor(index, filteredHistory.size),
                factor = pinFactorFactory.factor(history),
                history = history,
              ),
            )
            map.addMarker(marker = mapMarker)

            // With n filtered entries, this draws n minus 1 segments, each from one stop to the
            // next; the last stop has no outgoing line.
            if (next != null) {
              map.addPolyline(
                MapPolyline(
                  id = history.checkInId,
                  color = mapColoring.lineColor(index, filteredHistory.size),
                  lineWidth = stroke,
                  pattern = listOf(DashPattern(dashAndGapPatternWidth), GapPattern(dashAndGapPatternWidth)),
                  zIndex = index.toFloat(),
                  points = listOf(currentLatLng, next.asLatLng()),
                  tag = LocationLine(from = history, to = next),
                ),
              )
            }
          }

          // LatLngBounds.Builder.build throws when no point was included, so an empty history
          // yields null and hides the zoom button.
          latLngBounds = if (filteredHistory.isEmpty()) null else builder.build()
          binding.fabZoom.visibleGone(latLngBounds != null)
        }
      },
    )
  }
}
