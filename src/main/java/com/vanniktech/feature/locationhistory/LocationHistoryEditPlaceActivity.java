/*
 * Edits a saved place on a map screen. The map activity base calls createMapView for its map, and
 * this method builds the whole screen while answering. It reads the place info from the intent,
 * loads that place by id from the database, and finishes with a null result when either is
 * missing. Otherwise it themes and installs the layout and toolbar, titles the screen after the
 * place, wires the done button, and sets the map up with the shared map configuration, the
 * location permission state and a callback bound to this place.
 */
package com.vanniktech.feature.locationhistory;

import androidx.viewbinding.ViewBindings;

import android.Manifest;
import android.content.Intent;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.vanniktech.feature.gps.VanniktechMapView;
import com.vanniktech.ui.ActivityExtensionsKt;
import com.vanniktech.ui.Toolbar;

import callbacks.ActivityAction;
import colors.ColorScheme;
import core.ContextLookups;
import core.ScopeHolder;
import databinding.LocationHistoryEditPlaceActivityBinding;
import databinding.LocationHistoryEditPlaceBinding;
import history.AppComponent;
import history.AppComponentKt;
import history.PlaceMapCallback;
import history.PlaceRepository;
import history.PlaceTitles;
import history.PlaceViewAction;
import maps.MapActivity;
import maps.MapConfiguration;
import theme.ActivityExtensions;
import theme.ThemeResolver;

public final class LocationHistoryEditPlaceActivity extends MapActivity {
  /**
   * Assigned in createMapView; null before that call.
   */
  public LocationHistoryEditPlaceActivityBinding binding;

  @Override public final boolean onOptionsItemSelected(final MenuItem item) {
    // The toolbar's up button closes this screen.
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public final VanniktechMapView createMapView() {
    // Inflated without a parent, so the root can be themed before it becomes the content view.
    final View rootView = getLayoutInflater().inflate(R.layout.location_history_activity_edit_place, null, false);
    int missingId;
    final LocationHistoryEditPlaceView locationHistoryEditPlaceView = (LocationHistoryEditPlaceView) ViewBindings.findChildViewById(rootView, missingId = R.id.locationHistoryEditPlaceView);
    if (locationHistoryEditPlaceView != null) {
    final Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, missingId = R.id.toolbar);
    if (toolbar != null) {
      final LinearLayout root = (LinearLayout) rootView;
      // The binding's fields are filled one by one from the views found above.
      final LocationHistoryEditPlaceActivityBinding activityBinding = new LocationHistoryEditPlaceActivityBinding();
      activityBinding.root = root;
      activityBinding.editPlaceView = locationHistoryEditPlaceView;
      activityBinding.toolbar = toolbar;
      binding = activityBinding;

      {
        // Wrapped as a disposable, the action runs when the activity's disposables are disposed.
        disposables.add(io.reactivex.disposables.Disposables.fromAction(new ActivityAction(3, this)));
      }

      final PlaceInfo intentArg;
      {
        final Intent intent = getIntent();
        if (intent != null) {
          // A missing extra, or one of another type, gives null, which leads to finishing below.
          final Parcelable parcelableExtra = intent.getParcelableExtra("arg-place-info");
          intentArg = parcelableExtra instanceof PlaceInfo ? (PlaceInfo) parcelableExtra : null;
        } else {
          intentArg = null;
        }
      }

      final Place place;
      if (intentArg != null) {
        final PlaceRepository placeRepository = AppComponentKt.appComponent(this).placeRepository;
        // executeAsOneOrNull gives null when no row has this id, which leads to finishing below.
        place = placeRepository.database.getPlaceQueries().byId(intentArg.getPlaceId()).executeAsOneOrNull();
      } else {
        place = null;
      }
      if (place == null) {
        // Finishing before setContentView means the screen never shows; null is returned because
        // there is no map to set up.
        finish();
        return null;
      }

      final ColorScheme colorScheme = ThemeResolver.from(this).colorScheme(this);
      root.setBackgroundColor(colorScheme.getBackgroundColor());
      // The content is set only after the place is known to exist.
      setContentView(root);
      setUpToolbar(toolbar);

      ActivityExtensions.setUpWindow(this);

      // The scope holder and app component are looked up from the edit view's context and go into
      // the map callback.
      final ScopeHolder scopeHolder = ContextLookups.findScopeHolder(locationHistoryEditPlaceView.getContext());
      final AppComponent appComponent = AppComponentKt.appComponent(locationHistoryEditPlaceView.getContext());
      final io.reactivex.disposables.CompositeDisposable compositeDisposable = locationHistoryEditPlaceView.getCompositeDisposable();
      final LocationHistoryEditPlaceBinding editPlaceBinding = locationHistoryEditPlaceView.binding;
      // The click subscription lives in the edit view's composite disposable, so it ends when that
      // is disposed.
      compositeDisposable.add(com.jakewharton.rxbinding3.view.RxView.clicks(editPlaceBinding.done).subscribe(new PlaceViewAction(2, locationHistoryEditPlaceView)));

      final String title = PlaceTitles.title(place);

      {
        final androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
          supportActionBar.setTitle(title);
        }
      }

      {
        final androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
          supportActionBar.setHomeAsUpIndicator(ActivityExtensionsKt.homeAsUpIndicator(this));
        }
      }

      {
        final androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
          supportActionBar.setHomeActionContentDescription(ActivityExtensionsKt.homeAsUpContentDescription(this));
        }
      }

      // Only fine location is checked; the result goes into setUp, and no permission is requested
      // here.
      final boolean locationPermissionGranted = com.vanniktech.rxpermission.RealRxPermission.Companion.getInstance(locationHistoryEditPlaceView.getContext()).isGranted(Manifest.permission.ACCESS_FINE_LOCATION);
      final MapConfiguration mapConfiguration = appComponent.mapConfiguration();
      // The callback holds the place, the edit view and the lookups from above, so the map setup
      // works on this place.
      final PlaceMapCallback mapCallback = new PlaceMapCallback(
        place,
        locationHistoryEditPlaceView,
        scopeHolder,
        appComponent,
        1
      );
      // setUp receives the configured style, icon factory and map type together with the
      // permission flag and the callback.
      editPlaceBinding.mapView.setUp(mapConfiguration.style,
        locationPermissionGranted,
        mapConfiguration.iconFactory(this), mapConfiguration.mapType,
        mapCallback
      );
      // The edit view's map is the same object as the binding's mapView that setUp just
      // configured.
      return locationHistoryEditPlaceView.getMapView();
    }
    }
    // Reached only when a required child is missing; missingId names the first one.
    final String resourceName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
