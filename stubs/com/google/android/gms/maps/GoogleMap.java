// Stand-in for com.google.android.gms.maps.GoogleMap (Google Maps SDK, play-services-maps), which is
// not served to this build. Nothing is drawn: the map keeps what the code puts on it (markers,
// polylines, map type, style, camera, UI settings, my-location flag, click listeners) so tests can read
// it, and its perform* test hooks fire the listeners the way a tap on the real map would.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * No method here checks the thread, unlike the SDK's map, which throws IllegalStateException when
 * called off the main thread.
 */
public final class GoogleMap {
  public static final int MAP_TYPE_NORMAL = 1;

  public interface OnMarkerClickListener {
    /** Return true when the click was consumed; otherwise the map centres on the marker. */
    boolean onMarkerClick(@NonNull Marker marker);
  }

  public interface OnMapClickListener {
    void onMapClick(@NonNull LatLng point);
  }

  public interface OnMapLongClickListener {
    void onMapLongClick(@NonNull LatLng point);
  }

  public interface OnPolylineClickListener {
    void onPolylineClick(@NonNull Polyline polyline);
  }

  private final MapView mapView;
  private final UiSettings uiSettings = new UiSettings();
  private final List<Marker> markers = new ArrayList<>();
  private final List<Polyline> polylines = new ArrayList<>();
  private CameraPosition cameraPosition = new CameraPosition(new LatLng(0.0, 0.0), CameraUpdateFactory.MIN_ZOOM);
  private boolean lastCameraMoveAnimated;
  private int mapType = MAP_TYPE_NORMAL;
  private boolean myLocationEnabled;
  @Nullable private MapStyleOptions mapStyle;
  @Nullable private OnMarkerClickListener onMarkerClickListener;
  @Nullable private OnMapClickListener onMapClickListener;
  @Nullable private OnMapLongClickListener onMapLongClickListener;
  @Nullable private OnPolylineClickListener onPolylineClickListener;

  GoogleMap(@NonNull MapView mapView) {
    this.mapView = mapView;
  }

  @NonNull public UiSettings getUiSettings() {
    return uiSettings;
  }

  /** Returns false (and keeps no style) when the JSON is not a style array, like the SDK. */
  public boolean setMapStyle(@Nullable MapStyleOptions style) {
    if (style != null) {
      try {
        new JSONArray(style.getJson());
      } catch (JSONException e) {
        return false;
      }
    }
    mapStyle = style;
    return true;
  }

  public boolean isMyLocationEnabled() {
    return myLocationEnabled;
  }

  /** Like the SDK, enabling needs ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION, else SecurityException. */
  public void setMyLocationEnabled(boolean enabled) {
    if (enabled) {
      Context context = mapView.getContext();
      if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
          && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
      }
    }
    myLocationEnabled = enabled;
  }

  public int getMapType() {
    return mapType;
  }

  public void setMapType(int type) {
    mapType = type;
  }

  @NonNull public CameraPosition getCameraPosition() {
    return cameraPosition;
  }

  public void moveCamera(@NonNull CameraUpdate update) {
    applyCamera(update, false);
  }

  /** Moves at once: there is no animation to wait for. */
  public void animateCamera(@NonNull CameraUpdate update) {
    applyCamera(update, true);
  }

  private void applyCamera(CameraUpdate update, boolean animated) {
    cameraPosition = update.apply(cameraPosition, mapView.getWidth(), mapView.getHeight(), mapView.getResources().getDisplayMetrics().density);
    lastCameraMoveAnimated = animated;
  }

  @NonNull public Marker addMarker(@NonNull MarkerOptions options) {
    Marker[] holder = new Marker[1];
    holder[0] = new Marker(options, () -> markers.remove(holder[0]));
    markers.add(holder[0]);
    return holder[0];
  }

  @NonNull public Polyline addPolyline(@NonNull PolylineOptions options) {
    Polyline[] holder = new Polyline[1];
    holder[0] = new Polyline(options, () -> polylines.remove(holder[0]));
    polylines.add(holder[0]);
    return holder[0];
  }

  public void setOnMarkerClickListener(@Nullable OnMarkerClickListener listener) {
    onMarkerClickListener = listener;
  }

  public void setOnMapClickListener(@Nullable OnMapClickListener listener) {
    onMapClickListener = listener;
  }

  public void setOnMapLongClickListener(@Nullable OnMapLongClickListener listener) {
    onMapLongClickListener = listener;
  }

  public void setOnPolylineClickListener(@Nullable OnPolylineClickListener listener) {
    onPolylineClickListener = listener;
  }

  // ---- test hooks (not in the SDK's GoogleMap) ----

  /** The markers on the map, in the order they were added (removed ones are gone). */
  @NonNull public List<Marker> getMarkers() {
    return Collections.unmodifiableList(new ArrayList<>(markers));
  }

  /** The polylines on the map, in the order they were added (removed ones are gone). */
  @NonNull public List<Polyline> getPolylines() {
    return Collections.unmodifiableList(new ArrayList<>(polylines));
  }

  @Nullable public MapStyleOptions getMapStyle() {
    return mapStyle;
  }

  /** Whether the last camera change came from animateCamera rather than moveCamera. */
  public boolean isLastCameraMoveAnimated() {
    return lastCameraMoveAnimated;
  }

  /**
   * A tap on a marker of this map: the listener runs; when there is none or it returns false the
   * camera centres on the marker, as the SDK does. Returns whether the listener consumed the click.
   */
  public boolean performMarkerClick(@NonNull Marker marker) {
    if (!markers.contains(marker)) {
      throw new IllegalArgumentException("The marker is not on this map");
    }
    OnMarkerClickListener listener = onMarkerClickListener;
    if (listener != null && listener.onMarkerClick(marker)) {
      return true;
    }
    // The SDK's default also opens the marker's info window; here only the camera moves.
    cameraPosition = new CameraPosition(marker.getPosition(), cameraPosition.zoom);
    return false;
  }

  /** A tap on the map (not on a marker or a clickable polyline) at point. */
  public void performMapClick(@NonNull LatLng point) {
    OnMapClickListener listener = onMapClickListener;
    if (listener != null) {
      listener.onMapClick(point);
    }
  }

  /** A long press on the map at point. */
  public void performMapLongClick(@NonNull LatLng point) {
    OnMapLongClickListener listener = onMapLongClickListener;
    if (listener != null) {
      listener.onMapLongClick(point);
    }
  }

  /**
   * A tap on a polyline of this map; as in the SDK only a clickable polyline reaches the listener.
   * Returns whether a listener was called.
   */
  public boolean performPolylineClick(@NonNull Polyline polyline) {
    if (!polylines.contains(polyline)) {
      throw new IllegalArgumentException("The polyline is not on this map");
    }
    OnPolylineClickListener listener = onPolylineClickListener;
    if (listener != null && polyline.isClickable()) {
      listener.onPolylineClick(polyline);
      return true;
    }
    return false;
  }
}
