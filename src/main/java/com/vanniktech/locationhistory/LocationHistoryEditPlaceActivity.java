/*
 * Sets up a screen that shows one saved place on a map for editing. createMapView inflates the
 * layout and builds its binding by hand, then loads the place whose id comes from the intent extra
 * "arg-place-info", and closes the screen when no place is found. When a place exists, it applies
 * the color scheme background, installs the toolbar as the action bar with the place's title,
 * routes floating button clicks into the edit view, and starts the map with the location
 * permission state, the stored map style and a callback holding the place. onOptionsItemSelected
 * closes the screen when the home item is pressed.
 */
package com.vanniktech.locationhistory;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.viewbinding.ViewBindings;

import app.AppColors;
import app.PlaceSubscriptions;

import binding.EditPlaceBinding;

import colors.ColorScheme;

import com.vanniktech.feature.gps.VanniktechMapView;
import com.vanniktech.feature.locationhistory.LocationHistoryEditPlaceView;
import com.vanniktech.ui.Fab;
import com.vanniktech.ui.Toolbar;

import disposables.ActionConsumer;
import disposables.DisposableGroup;

import events.Clicks;

import kotlin.jvm.internal.Intrinsics;

import lifecycle.ActivityAction;

import mapsetup.MapCallback;

import maps.BaseMapActivity;
import maps.MapStyle;

import permissions.Permissions;

import places.AppComponent;
import places.ClickListener;
import places.Components;
import places.Place;
import places.PlaceInfo;
import places.PlaceRepository;
import places.PlaceTitles;

import placeviews.PlaceViewBinding;

import reactive.Disposables;

import theme.AppTheme;
import theme.ThemeUtils;
import theme.Theming;

public final class LocationHistoryEditPlaceActivity extends BaseMapActivity {
    /**
     * Null until createMapView stores the hand-built binding, which happens before the place
     * lookup; each later step reads it back through a not-null check.
     */
    public EditPlaceBinding binding;

    @Override
    public final VanniktechMapView createMapView() {
        Place place;
        // Inflated with no parent and not attached, so the root view only becomes visible when
        // setContentView runs further down.
        View view = getLayoutInflater().inflate(2131492897, null, false);
        // The binding is assembled by hand; a missing child view is reported with its resource name.
        int missingViewId = 2131296502;
        // missingViewId starts at the content view's id and changes to the toolbar's id only after
        // the content view is found. If the content view is missing, the toolbar lookup is skipped
        // and toolbar stays null, so the exception names the content view.
        LocationHistoryEditPlaceView placeView = (LocationHistoryEditPlaceView) ViewBindings.findChildViewById(view, 2131296502);
        Toolbar toolbar = null;
        if (placeView != null) {
            missingViewId = 2131296946;
            toolbar = (Toolbar) ViewBindings.findChildViewById(view, 2131296946);
        }
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingViewId)));
        }
        EditPlaceBinding inflate = new EditPlaceBinding();
        inflate.root = (LinearLayout) view;
        inflate.content = placeView;
        inflate.toolbar = toolbar;
        this.binding = inflate;
        Disposables.add(this.lifecycleDisposables, new ActionConsumer(new ActivityAction(2, this)));
        Intent intent = getIntent();
        PlaceInfo placeInfo = null;
        if (intent != null) {
            // An absent extra, or a Parcelable that is not a PlaceInfo, leaves placeInfo null, and
            // the screen then finishes below.
            Parcelable parcelableExtra = intent.getParcelableExtra("arg-place-info");
            placeInfo = parcelableExtra instanceof PlaceInfo ? (PlaceInfo) parcelableExtra : null;
        }
        if (placeInfo != null) {
            PlaceRepository placeRepository = Components.from(this).placeRepository;
            placeRepository.getClass();
            String id = placeInfo.id;
            Intrinsics.checkNotNullParameter(id, "id");
            // blockingGet waits on the calling thread, so the place is known before any UI setup
            // begins.
            place = (Place) placeRepository.database.placeDao.findById(id).blockingGet();
        } else {
            place = null;
        }
        // With no place, the activity finishes and returns no map view before setContentView runs,
        // so the layout is never shown.
        if (place == null) {
            finish();
            return null;
        }
        ColorScheme colorScheme = AppColors.get(this).colorScheme(this);
        EditPlaceBinding editPlaceBinding = this.binding;
        Intrinsics.checkNotNull(editPlaceBinding);
        LinearLayout root = (LinearLayout) editPlaceBinding.root;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        root.setBackgroundColor(colorScheme.backgroundColor());
        EditPlaceBinding editPlaceBinding2 = this.binding;
        Intrinsics.checkNotNull(editPlaceBinding2);
        setContentView((LinearLayout) editPlaceBinding2.root);
        EditPlaceBinding editPlaceBinding3 = this.binding;
        Intrinsics.checkNotNull(editPlaceBinding3);
        setSupportActionBar((Toolbar) editPlaceBinding3.toolbar);
        PlaceSubscriptions.subscribe(this, null, 3);
        EditPlaceBinding editPlaceBinding4 = this.binding;
        Intrinsics.checkNotNull(editPlaceBinding4);
        LocationHistoryEditPlaceView editPlaceView = (LocationHistoryEditPlaceView) editPlaceBinding4.content;
        Context context = editPlaceView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        AppTheme theming = Theming.from(context);
        Context context2 = editPlaceView.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        AppComponent appComponent = Components.from(context2);
        DisposableGroup compositeDisposable = editPlaceView.getCompositeDisposable();
        PlaceViewBinding placeViewBinding = editPlaceView.binding;
        // The click subscription is added to the edit view's own disposable group, not to the
        // activity's lifecycle disposables.
        Disposables.add(compositeDisposable, Disposables.subscribe(Clicks.from((Fab) placeViewBinding.fab), new ClickListener(1, editPlaceView)));
        // The action bar title comes from the loaded place. Each action bar call below does
        // nothing when no action bar is set.
        String title = PlaceTitles.titleOf(place);
        Intrinsics.checkNotNullParameter(title, "title");
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(title);
        }
        ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            // Both display flags come from ThemeUtils for this activity.
            supportActionBar2.r(ThemeUtils.showHomeAsUp(this));
        }
        ActionBar supportActionBar3 = getSupportActionBar();
        if (supportActionBar3 != null) {
            supportActionBar3.q(ThemeUtils.showTitle(this));
        }
        // Only fine location is checked, and only its state at this moment is passed to the map.
        boolean locationPermissionGranted = Permissions.of(editPlaceView.getContext()).context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        MapStyle mapStyle = appComponent.settings.mapStyle();
        // The callback holds the place together with the view, app component and theme that the
        // map setup uses.
        MapCallback mapCallback = new MapCallback(1, place, editPlaceView, appComponent, theming);
        ((VanniktechMapView) placeViewBinding.mapView).initialize(locationPermissionGranted, mapStyle, mapCallback);
        EditPlaceBinding editPlaceBinding5 = this.binding;
        Intrinsics.checkNotNull(editPlaceBinding5);
        // The map view returned to the base class is taken from the content view after
        // initialization.
        return ((LocationHistoryEditPlaceView) editPlaceBinding5.content).getMapView();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        Intrinsics.checkNotNullParameter(item, "item");
        // The home item closes this screen directly and reports the item as handled. Any other
        // item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
}
