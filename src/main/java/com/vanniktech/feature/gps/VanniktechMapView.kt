/*
 * Wraps a Google Maps view in a FrameLayout and adapts it to the app's MapView interface. The host
 * forwards lifecycle calls and calls setUp, which obtains the GoogleMap asynchronously and stores
 * it. Until then, and after detaching clears it, every map operation does nothing. Markers and
 * polylines are recorded by id, and the app's model object is stored as the Google object's tag so
 * the click listeners can pass it back. Camera moves go through the private update extension,
 * which either animates or jumps.
 */
package com.vanniktech.feature.gps

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.RawRes
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.vanniktech.feature.gps.map.DashPattern
import com.vanniktech.feature.gps.map.GapPattern
import com.vanniktech.feature.gps.map.MapMarker
import com.vanniktech.feature.gps.map.MapMarkerIconFactory
import com.vanniktech.feature.gps.map.MapPolyline
import com.vanniktech.feature.gps.map.MapType
import com.vanniktech.feature.gps.map.MapView
import io.reactivex.disposables.CompositeDisposable

open class VanniktechMapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), MapView {
  protected val compositeDisposable = CompositeDisposable()
  private val mapView: com.google.android.gms.maps.MapView
  private var map: GoogleMap? = null
  /**
   * The value is null when addMarker ran before the map was available, because map?.addMarker then
   * returns null.
   */
  private val markers = mutableMapOf<String, Marker?>()
  private val polylines = mutableMapOf<String, Polyline?>()
  private lateinit var mapMarkerIconFactory: MapMarkerIconFactory

  init {
    val typedArray = context.obtainStyledAttributes(attrs, R.styleable.GpsVanniktechMapView)
    try {
      // Lite mode comes from the gps_liteMode XML attribute and defaults to false when the
      // attribute is absent.
      val lite = typedArray.getBoolean(R.styleable.GpsVanniktechMapView_gps_liteMode, false)
      mapView = com.google.android.gms.maps.MapView(context, GoogleMapOptions().liteMode(lite))
      if (lite) {
        // A lite map is created here with no saved state, so it does not depend on the host
        // forwarding onCreate. A full map does.
        mapView.onCreate(null)
      }
      this.addView(mapView)
    } finally {
      // Recycling in finally returns the TypedArray even if constructing the Google MapView
      // throws.
      typedArray.recycle()
    }
  }

  fun onCreate(savedInstanceState: Bundle?) {
    mapView.onCreate(savedInstanceState)
  }

  fun onStart() {
    mapView.onStart()
  }

  fun onStop() {
    mapView.onStop()
  }

  fun onResume() {
    mapView.onResume()
  }

  fun onPause() {
    mapView.onPause()
  }

  fun onDestroy() {
    mapView.onDestroy()
  }

  fun onSaveInstanceState(outState: Bundle) {
    mapView.onSaveInstanceState(outState)
  }

  fun onLowMemory() {
    mapView.onLowMemory()
  }

  /**
   * The icon factory is assigned on every call, and addMarker needs it, so setUp must run first.
   * If the map already exists, the callback runs synchronously. Otherwise it runs once getMapAsync
   * delivers the map, after styling and settings are applied.
   */
  @SuppressLint("MissingPermission") fun setUp(
    @RawRes style: Int,
    hasLocationPermission: Boolean,
    mapMarkerIconFactory: MapMarkerIconFactory,
    mapType: com.vanniktech.feature.gps.map.MapType?,
    callback: (MapView) -> Unit
  ) {
    this.mapMarkerIconFactory = mapMarkerIconFactory
    if (map == null) {
      mapView.getMapAsync { map ->
        this.map = map

        map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this.context, style))

        map.uiSettings.isTiltGesturesEnabled = false
        map.uiSettings.isCompassEnabled = false
        map.uiSettings.isMapToolbarEnabled = false
        map.uiSettings.isMyLocationButtonEnabled = false
        // MissingPermission is suppressed because the caller states whether location permission is
        // granted.
        map.isMyLocationEnabled = hasLocationPermission
        // A null mapType falls back to DEFAULT before its value is assigned.
        map.mapType = (mapType ?: com.vanniktech.feature.gps.map.MapType.DEFAULT).value

        callback(this)
      }
    } else {
      callback(this)
    }
  }

  fun zoomTo(latLng: LatLng, zoomLevel: Float = 12.5F) {
    map?.let {
      // The zoom never decreases: the target is the larger of the current zoom and zoomLevel. With
      // a current zoom of 15 and the default 12.5, the camera stays at 15. With a current zoom of
      // 10, it zooms in to 12.5.
      it.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, Math.max(it.cameraPosition?.zoom ?: zoomLevel, zoomLevel)))
    }
  }

  @Suppress("MagicNumber") fun zoomTo(latLngBounds: LatLngBounds, paddingRes: Int) {
    map?.let {
      // This overload passes the view's own width and height, so it works before the map has been
      // laid out; paddingRes is a dimension resource id, not pixels.
      it.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, width, height, context.resources.getDimensionPixelSize(paddingRes)))
    }
  }

  override fun clear() {
    // filterNotNull skips entries recorded while the map was null. Those entries have no Google
    // marker to remove.
    markers.values.filterNotNull().forEach { it.remove() }
    markers.clear()

    polylines.values.filterNotNull().forEach { it.remove() }
    polylines.clear()
  }

  override fun userInteraction(enabled: Boolean) {
    // uiSettings is read through a nullable map, so each setter is null-guarded inside apply.
    map?.uiSettings.apply {
      this?.setZoomGesturesEnabled(enabled)
      this?.setScrollGesturesEnabled(enabled)
      this?.setScrollGesturesEnabledDuringRotateOrZoom(enabled)
    }
  }

  override fun addMarker(marker: MapMarker) {
    val googleMarker = map?.addMarker(MarkerOptions().zIndex(marker.zIndex).anchor(marker.anchorU, marker.anchorV).position(marker.position))
    googleMarker?.tag = marker
    // If setUp has not assigned mapMarkerIconFactory, this access throws
    // UninitializedPropertyAccessException.
    googleMarker?.setIcon(BitmapDescriptorFactory.fromBitmap(mapMarkerIconFactory.getIcon(marker)))
    markers[marker.id] = googleMarker
  }

  override fun addPolyline(polyline: MapPolyline) {
    val googlePolyLine = map?.addPolyline(
      PolylineOptions()
        .color(polyline.color)
        .width(polyline.lineWidth)
        .pattern(
          polyline.pattern.map { pattern ->
            when (pattern) {
              is DashPattern -> Dash(pattern.length)
              is GapPattern -> Gap(pattern.length)
            }
          }
        )
        .zIndex(polyline.zIndex)
        .add(*polyline.points.toTypedArray())
    )

    // Polylines must be clickable for the listener set in setOnPolylineClickListener to fire.
    googlePolyLine?.isClickable = true
    googlePolyLine?.tag = polyline
    polylines[polyline.id] = googlePolyLine
  }

  override fun setOnMarkerClickListener(callback: (MapMarker) -> Unit) {
    map?.setOnMarkerClickListener { marker ->
      val mapMarker = marker.tag as MapMarker
      callback(mapMarker)

      // Return true to prevent map from scrolling / centering on the marker.
      true
    }
  }

  override fun setOnMapClickListener(callback: (LatLng) -> Unit) {
    map?.setOnMapClickListener { callback(it) }
  }

  override fun setOnMapLongClickListener(callback: (LatLng) -> Unit) {
    map?.setOnMapLongClickListener { callback(it) }
  }

  override fun setOnPolylineClickListener(callback: (MapPolyline) -> Unit) {
    map?.setOnPolylineClickListener { googlePolyline -> callback(googlePolyline.tag as MapPolyline) }
  }

  override fun zoomTo(latLng: LatLng, zoomLevel: Float, animate: Boolean) {
    map?.let {
      // The same never-zoom-out rule applies here, for example a current zoom of 14 and a request
      // of 12 gives 14.
      val cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, Math.max(it.cameraPosition.zoom, zoomLevel))
      it.update(cameraUpdate, animate)
    }
  }

  override fun zoomTo(latLngBounds: LatLngBounds, paddingRes: Int, animate: Boolean) {
    map?.let {
      // Unlike the other bounds overload, this form needs the map to have been laid out already;
      // paddingRes is a dimension resource id resolved to pixels.
      val cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, context.resources.getDimensionPixelSize(paddingRes))
      it.update(cameraUpdate, animate)
    }
  }

  override fun setIsMyLocationEnabled(isMyLocationEnabled: Boolean) {
    map?.isMyLocationEnabled = isMyLocationEnabled
  }

  /**
   * Cycles to the type after the current one and applies it. Without a map, it returns DEFAULT and
   * changes nothing.
   */
  override fun nextLayer(): com.vanniktech.feature.gps.map.MapType {
    val currentMap = map ?: return com.vanniktech.feature.gps.map.MapType.DEFAULT
    val nextMapType = com.vanniktech.feature.gps.map.MapType.fromInt(currentMap.mapType).next()

    currentMap.mapType = nextMapType.value
    return nextMapType
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()

    compositeDisposable.clear()
    // Clearing the map turns later calls into no-ops. A later setUp fetches the map again through
    // getMapAsync.
    map = null
  }
}

/**
 * animateCamera moves the camera smoothly, while moveCamera jumps to the target immediately.
 */
private fun GoogleMap.update(cameraUpdate: CameraUpdate, animate: Boolean) {
  if (animate) {
    this.animateCamera(cameraUpdate)
  } else {
    this.moveCamera(cameraUpdate)
  }
}
