// Stand-in for com.google.android.gms.maps.MapView (Google Maps SDK, play-services-maps), which is not
// served to this build. A plain FrameLayout with a land-coloured background: nothing is rendered. Like
// the SDK's view it makes its GoogleMap when the host forwards onCreate, and getMapAsync hands that map
// to the callback on the main thread (posted, never inline); callbacks asked for before onCreate wait
// for it, and none are delivered after onDestroy.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
  private static final String STATE_CAMERA = "com.google.android.gms.maps.MapView.camera";
  private static final int BACKGROUND = 0xFFE8E4DA;

  private final GoogleMapOptions options;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final List<OnMapReadyCallback> pending = new ArrayList<>();
  @Nullable private GoogleMap map;
  private boolean destroyed;

  public MapView(@NonNull Context context) {
    this(context, (AttributeSet) null);
  }

  public MapView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // The XML attributes are not read into the options here, unlike the SDK's view, which builds
    // its options from them.
    this.options = new GoogleMapOptions();
    setBackgroundColor(BACKGROUND);
  }

  public MapView(@NonNull Context context, @Nullable GoogleMapOptions options) {
    super(context);
    this.options = options != null ? options : new GoogleMapOptions();
    setBackgroundColor(BACKGROUND);
  }

  public void onCreate(@Nullable Bundle savedInstanceState) {
    if (map != null || destroyed) {
      return;
    }
    GoogleMap created = new GoogleMap(this);
    double[] camera = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(STATE_CAMERA);
    if (camera != null && camera.length == 3) {
      created.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(camera[0], camera[1]), (float) camera[2]));
    }
    map = created;
    for (OnMapReadyCallback callback : pending) {
      deliver(callback);
    }
    pending.clear();
  }

  public void getMapAsync(@NonNull OnMapReadyCallback callback) {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      throw new IllegalStateException("getMapAsync() must be called on the main thread");
    }
    if (destroyed) {
      return;
    }
    if (map != null) {
      deliver(callback);
    } else {
      pending.add(callback);
    }
  }

  private void deliver(OnMapReadyCallback callback) {
    handler.post(() -> {
      GoogleMap current = map;
      if (current != null && !destroyed) {
        callback.onMapReady(current);
      }
    });
  }

  public void onStart() {
    // Nothing is rendered, so there is nothing to start.
  }

  public void onResume() {
    // Nothing is rendered, so there is nothing to resume.
  }

  public void onPause() {
    // Nothing is rendered, so there is nothing to pause.
  }

  public void onStop() {
    // Nothing is rendered, so there is nothing to stop.
  }

  public void onDestroy() {
    destroyed = true;
    pending.clear();
    map = null;
  }

  /** Keeps the camera, which onCreate restores. */
  public void onSaveInstanceState(@NonNull Bundle outState) {
    GoogleMap current = map;
    if (current != null) {
      CameraPosition position = current.getCameraPosition();
      outState.putDoubleArray(STATE_CAMERA, new double[] {position.target.latitude, position.target.longitude, position.zoom});
    }
  }

  public void onLowMemory() {
    // No tiles are cached, so there is nothing to free.
  }

  /** Test hook (not in the SDK's MapView): the options this view was made with. */
  @NonNull public GoogleMapOptions getOptions() {
    return options;
  }
}
