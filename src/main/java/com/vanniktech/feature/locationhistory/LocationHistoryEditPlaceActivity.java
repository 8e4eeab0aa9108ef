package com.vanniktech.feature.locationhistory;

import E4.G_2;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.vanniktech.feature.gps.VanniktechMapView;
import com.vanniktech.ui.Fab;
import com.vanniktech.ui.Toolbar;

import callbacks.ActivityAction;
import colors.ColorScheme;
import core.ActionBars;
import core.ActivityUi;
import core.ColorAttrResolver;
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

/**
 * Place editor that builds its own layout while supplying the map view to MapActivity.
 */
public final class LocationHistoryEditPlaceActivity extends MapActivity {
  public LocationHistoryEditPlaceActivityBinding binding;

  @Override public final boolean onOptionsItemSelected(final MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public final VanniktechMapView createMapView() {
    // The content is inflated and set inside createMapView, so the map view exists before the base
    // activity uses it.
    final View binding_root = getLayoutInflater().inflate(2131492963, null, false);
    int binding_id;
    final LocationHistoryEditPlaceView locationHistoryEditPlaceView = (LocationHistoryEditPlaceView) G_2.e(binding_root, binding_id = 2131296512);
    if (locationHistoryEditPlaceView != null) {
    final Toolbar toolbar = (Toolbar) G_2.e(binding_root, binding_id = 2131296970);
    if (toolbar != null) {
      final LinearLayout root = (LinearLayout) binding_root;
      final LocationHistoryEditPlaceActivityBinding activityBinding = new LocationHistoryEditPlaceActivityBinding();
      activityBinding.root = root;
      activityBinding.editPlaceView = locationHistoryEditPlaceView;
      activityBinding.toolbar = toolbar;
      binding = activityBinding;

      {
        // Registered in the activity's disposables, so the subscription ends along with the
        // activity.
        final ActivityAction function = new ActivityAction(3, this);
        final io.reactivex.disposables.Disposable consumer = io.reactivex.disposables.Disposables.fromAction(function);
        disposables.add(consumer);
      }

      final PlaceInfo intentArg;
      {
        final Intent intent = getIntent();
        if (intent != null) {
          final Parcelable parcelableExtra = intent.getParcelableExtra("arg-place-info");
          // An extra of the wrong type counts as absent.
          intentArg = parcelableExtra instanceof PlaceInfo ? (PlaceInfo) parcelableExtra : null;
        } else {
          intentArg = null;
        }
      }

      final Place place;
      if (intentArg != null) {
        final PlaceRepository placeDao = AppComponentKt.appComponent(this).placeRepository;
        // Reads the place again by id from the database instead of using the intent data, so a
        // place deleted in the meantime closes the screen.
        place = placeDao.database.getPlaceQueries().byId(intentArg.getPlaceId()).executeAsOneOrNull();
      } else {
        place = null;
      }
      if (place == null) {
        // Returns null before setContentView, so the base activity gets no map view for a place
        // that cannot be loaded.
        finish();
        return null;
      }

      final ColorScheme colorScheme = ThemeResolver.get(this).colorScheme(this);
      root.setBackgroundColor(colorScheme.getBackgroundColor());
      setContentView(root);
      N(toolbar);

      ActivityExtensions.setUpWindow$default(this, null, 3);

      final Context context = locationHistoryEditPlaceView.getContext();
      final ScopeHolder scopeHolder = ColorAttrResolver.findScopeHolder(context);
      final Context context2 = locationHistoryEditPlaceView.getContext();
      final AppComponent appComponent = AppComponentKt.appComponent(context2);
      final io.reactivex.disposables.CompositeDisposable compositeDisposable = locationHistoryEditPlaceView.getCompositeDisposable();
      final LocationHistoryEditPlaceBinding editPlaceBinding = locationHistoryEditPlaceView.binding;
      {
        final Fab fab = (Fab) editPlaceBinding.done;
        // The done click is tied to the view's own disposables, not the activity's.
        compositeDisposable.add(com.jakewharton.rxbinding3.view.RxView.clicks(fab).subscribe(new PlaceViewAction(2, locationHistoryEditPlaceView)));
      }

      final String title = PlaceTitles.title(place);

      {
        final androidx.appcompat.app.ActionBar supportActionBar = K();
        if (supportActionBar != null) {
          ActionBars.setTitle(
            supportActionBar,
            title
          );
        }
      }

      {
        final androidx.appcompat.app.ActionBar supportActionBar = K();
        if (supportActionBar != null) {
          supportActionBar.setHomeAsUpIndicator(ActivityUi.homeAsUpIndicator(this));
        }
      }

      {
        final androidx.appcompat.app.ActionBar supportActionBar = K();
        if (supportActionBar != null) {
          supportActionBar.setHomeActionContentDescription(ActivityUi.homeAsUpConfiguration(this));
        }
      }

      // The map is told whether fine location permission is already granted; this code does not
      // request it.
      final boolean locationPermissionGranted = com.vanniktech.rxpermission.RealRxPermission.Companion.getInstance(locationHistoryEditPlaceView.getContext()).isGranted("android.permission.ACCESS_FINE_LOCATION");
      final MapConfiguration mapConfiguration = appComponent.mapConfiguration();
      final PlaceMapCallback mapCallback = new PlaceMapCallback(
        place,
        locationHistoryEditPlaceView,
        scopeHolder,
        appComponent,
        1
      );
      ((VanniktechMapView) editPlaceBinding.mapView).setUp(mapConfiguration.style,
        locationPermissionGranted,
        mapConfiguration.iconFactory(this), mapConfiguration.mapType,
        mapCallback
      );
      // The same map view the callback was registered on, so the base activity works with the
      // initialized map.
      return locationHistoryEditPlaceView.getMapView();
    }
    }
    // Reached only if the activity layout lacks the edit view or the toolbar.
    final String resourceName = binding_root.getResources().getResourceName(binding_id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
