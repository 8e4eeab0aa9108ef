// Stand-in for com.google.android.gms.location.FusedLocationProviderClient (play-services-location),
// which is not served to this build. There is no Play services fusion here: getCurrentLocation asks
// Android's LocationManager for one fix from the GPS or network provider (whichever the priority
// prefers and is enabled), so Robolectric's ShadowLocationManager can supply the position. The result
// is a real play-services-tasks Task, completed on the main thread.
package com.google.android.gms.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.ArrayList;
import java.util.List;

public class FusedLocationProviderClient {
  private final Context context;

  FusedLocationProviderClient(@NonNull Context context) {
    this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
  }

  /**
   * One current fix. Like the SDK's: the task fails with SecurityException without a location
   * permission, succeeds with null when no enabled provider can give a fix, and is cancelled when the
   * token is. HIGH_ACCURACY prefers GPS over network, the other priorities network over GPS (LOW_POWER
   * uses network only, PASSIVE the passive provider). A fix the provider got in the last few seconds
   * may be handed back (Android's getCurrentLocation rule); below API 30 the provider's last known
   * location is used.
   */
  @NonNull public Task<Location> getCurrentLocation(int priority, @Nullable CancellationToken cancellationToken) {
    TaskCompletionSource<Location> source = cancellationToken == null ? new TaskCompletionSource<>() : new TaskCompletionSource<>(cancellationToken);
    if (cancellationToken != null && cancellationToken.isCancellationRequested()) {
      return source.getTask();
    }

    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
        && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      source.trySetException(new SecurityException("Client must have ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION permission to perform any location operations."));
      return source.getTask();
    }

    LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    // Picks one provider; Play services fuses several signals instead of asking a single provider.
    String provider = locationManager == null ? null : enabledProvider(locationManager, priority);
    if (provider == null) {
      source.trySetResult(null);
      return source.getTask();
    }

    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        CancellationSignal signal = new CancellationSignal();
        if (cancellationToken != null) {
          cancellationToken.onCanceledRequested(signal::cancel);
        }
        locationManager.getCurrentLocation(provider, signal, ContextCompat.getMainExecutor(context), source::trySetResult);
      } else {
        // Hands back whatever fix the provider last had, however old, where Play services would
        // get a current one.
        source.trySetResult(locationManager.getLastKnownLocation(provider));
      }
    } catch (SecurityException | IllegalArgumentException e) {
      source.trySetException(e);
    }
    return source.getTask();
  }

  @Nullable private static String enabledProvider(LocationManager locationManager, int priority) {
    List<String> candidates = new ArrayList<>();
    switch (priority) {
      case Priority.PRIORITY_HIGH_ACCURACY:
        candidates.add(LocationManager.GPS_PROVIDER);
        candidates.add(LocationManager.NETWORK_PROVIDER);
        break;
      case Priority.PRIORITY_LOW_POWER:
        candidates.add(LocationManager.NETWORK_PROVIDER);
        break;
      case Priority.PRIORITY_PASSIVE:
        candidates.add(LocationManager.PASSIVE_PROVIDER);
        break;
      default:
        candidates.add(LocationManager.NETWORK_PROVIDER);
        candidates.add(LocationManager.GPS_PROVIDER);
        break;
    }
    for (String candidate : candidates) {
      if (locationManager.isProviderEnabled(candidate)) {
        return candidate;
      }
    }
    return null;
  }
}
