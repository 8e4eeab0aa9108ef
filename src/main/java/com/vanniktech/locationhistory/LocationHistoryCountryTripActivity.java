/*
 * Builds the screen for creating or editing a country trip and returns its map view to the
 * MapActivity superclass from createMapView. It inflates the layout by hand and checks that the
 * required child views exist. It loads the trip named by the "arg-country-trip-id" extra, if there
 * is one, and sets the toolbar title from it. It then wires the country dropdown, trip dropdown,
 * date field, no-date toggle and save button. These controls share the current selection through
 * ObjectHolder instances that each listener reads and writes. The options menu offers delete,
 * behind a confirmation dialog, only when an existing trip was loaded.
 */
package com.vanniktech.locationhistory;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.viewbinding.ViewBindings;

import base.NoOpAction;
import base.UiHelpers;

import bindings.CountryTripActivityBinding;
import bindings.CountryTripViewBinding;

import kotlinx.datetime.LocalDate;

import colors.ColorScheme;

import core.ContextLookups;
import core.ScopeHolder;

import com.vanniktech.feature.gps.VanniktechMapView;
import com.vanniktech.feature.locationhistory.LocationHistoryCountryTripView;
import com.vanniktech.ui.ActivityExtensionsKt;
import com.vanniktech.ui.AutoCompleteTextView;
import com.vanniktech.ui.Toolbar;

import com.jakewharton.rxbinding3.widget.RxCompoundButton;

import common.Localizer;

import com.vanniktech.feature.i18n.Country;

import com.vanniktech.time.DateRenderer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;
import kotlin.random.Random;

import feature.DateClickListener;
import feature.DateToggleConsumer;

import history.Components;
import history.CountryItem;
import history.CountrySelectionListener;
import history.CountryTrip;
import history.CountryTripConstructor;
import history.CountryTripMapper;
import history.CountryTripQueries;
import history.CountryTripStore;
import history.CountryTrips;
import history.DeleteTripAction;
import history.LocationHistoryComponent;
import history.MapReadyListener;
import history.SaveTripListener;
import history.TripSelectionListener;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import lang.ObjectHolder;

import maps.MapActivity;

import menus.MenuTint;

import permissions.PermissionState;

import queries.RowMappers;

import sql.Queries;

import sqldriver.DatabaseHandle;

import theme.ActivityExtensions;
import theme.ThemeResolver;

public final class LocationHistoryCountryTripActivity extends MapActivity {

  /**
   * Set in createMapView and null when no id extra was passed or no row matched. The delete menu
   * item and the title both depend on it.
   */
  public CountryTrip countryTrip;

  public CountryTripActivityBinding binding;

  @Override
  public final VanniktechMapView createMapView() {
    View view = getLayoutInflater().inflate(R.layout.location_history_activity_country_trip, null, false);
    // Holds the ID of the required view being checked, so the exception at the end names the first
    // one that was not found.
    int missingId = R.id.countryTripView;
    LocationHistoryCountryTripView countryTripView = (LocationHistoryCountryTripView) ViewBindings.findChildViewById(view, R.id.countryTripView);
    if (countryTripView != null) {
      missingId = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
      if (toolbar != null) {
        LinearLayout root = (LinearLayout) view;
        binding = new CountryTripActivityBinding(root, countryTripView, toolbar);
        ColorScheme colorScheme = ThemeResolver.from(this).colorScheme(this);
        binding.root.setBackgroundColor(colorScheme.backgroundColor());

        setContentView(binding.root);

        Intent intent = getIntent();
        // A null intent or missing extra is treated the same way: no trip is loaded and the screen
        // acts as a new trip.
        String countryTripId = intent != null ? intent.getStringExtra("arg-country-trip-id") : null;

        if (countryTripId != null) {
          CountryTripStore store = Components.of(this).countryTripStore;
          CountryTripQueries queries = store.database.countryTripQueries;
          CountryTripConstructor constructor = new CountryTripConstructor();
          CountryTripMapper mapper = new CountryTripMapper(constructor, queries);
          // singleOrNull yields null when no row has this id, so an unknown id also leaves the
          // screen in new-trip mode.
          countryTrip = (CountryTrip) queries.new ByIdQuery<>(countryTripId, mapper).singleOrNull();
        } else {
          countryTrip = null;
        }

        setUpToolbar(binding.toolbar);
        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
          // The generic title is used when no trip was loaded or when tripName returns null for
          // it.
          String title = null;
          if (countryTrip != null) {
            Components.of(this);
            title = LocationHistoryComponent.tripName(countryTrip, new Localizer());
          }
          if (title == null) {
            title = getString(R.string.location_history_country_trip_title);
          }

          actionBar.setTitle(title);
        }

        if (actionBar != null) {
          actionBar.setHomeAsUpIndicator(ActivityExtensionsKt.homeAsUpIndicator(this));
        }

        if (actionBar != null) {
          actionBar.setHomeActionContentDescription(ActivityExtensionsKt.homeAsUpContentDescription(this));
        }

        ActivityExtensions.setUpWindow(this);

        // Local snapshot of the loaded trip; the map setup, country choice and save listener below
        // all use this value.
        CountryTrip currentTrip = countryTrip;
        String countryCode = intent != null ? intent.getStringExtra("arg-country-code") : null;
        String tripName = intent != null ? intent.getStringExtra("arg-trip") : null;
        LocationHistoryCountryTripView tripView = binding.countryTripView;
        ScopeHolder activity = ContextLookups.findScopeHolder(tripView.getContext());
        Localizer localizer = new Localizer();
        // One holder shared by the date field, the no-date toggle and the save listener, so a date
        // picked or cleared in one is seen by the others at save time.
        ObjectHolder date = new ObjectHolder<>();
        date.value = currentTrip != null ? currentTrip.date : null;
        LocationHistoryComponent component = Components.of(activity);
        ObjectHolder selectedCountry = new ObjectHolder<>();

        // The trip's country first, then the passed country code, then a random country.
        Country[] candidates = new Country[3];
        candidates[0] = currentTrip != null ? CountryTrips.countryOf(currentTrip) : null;
        candidates[1] = history.CountryCodes.parse(countryCode);
        EnumEntries<Country> entries = Country.getEntries();
        // Kotlin's Random.nextInt(until) rejects an upper bound of zero, so an empty entry list
        // fails here with an explicit message instead.
        if (entries.isEmpty()) {
          throw new NoSuchElementException("Collection is empty.");
        }
        candidates[2] = entries.get(Random.Default.nextInt(entries.size()));
        // A random pick is always made, so index 2 is never null and firstOrNull never returns
        // null. When editing a trip, the trip's own country wins. For a new trip, a parseable
        // country code is used, and otherwise the random country is.
        Country country = CollectionsKt.firstOrNull(ArraysKt.filterNotNull(candidates));
        selectedCountry.value = new CountryItem(country, localizer);

        CountryTripViewBinding viewBinding = tripView.binding;
        VanniktechMapView mapView = viewBinding.mapView;
        // The fine-location grant is read once, at setup time, and passed to the map.
        boolean locationGranted = PermissionState.of(tripView.getContext()).isGranted(Manifest.permission.ACCESS_FINE_LOCATION);
        Context settingsContext = tripView.getContext();
        mapView.setUp(Components.of(settingsContext).settings.mapStyle(), locationGranted, new com.vanniktech.feature.locationhistory.LocationHistoryMapMapMarkerIconFactory(settingsContext), null, new MapReadyListener(component, country, tripView));

        ObjectHolder selectedTrip = new ObjectHolder<>();
        // Precedence: the "arg-trip" extra, then the loaded trip's name, otherwise null.
        selectedTrip.value = tripName == null ? currentTrip != null ? currentTrip.trip : null : tripName;

        // Sized to the number of entries; 10 is only the fallback collectionSizeOrDefault uses
        // when the size is unknown.
        ArrayList countryItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
        for (Country entry : entries) {
          countryItems.add(new CountryItem(entry, localizer));
        }
        // Sorted by CountryItem's natural ordering. The adapter holds this sorted list, so
        // dropdown positions refer to it and not to enum order.
        List sortedCountryItems = CollectionsKt.sorted(countryItems);
        ArrayAdapter countryAdapter = new ArrayAdapter<>(tripView.getContext(), R.layout.location_history_dropdown_item, sortedCountryItems);
        AutoCompleteTextView countryInput = viewBinding.countryInput;
        countryInput.setAdapter(countryAdapter);
        countryInput.setOnItemClickListener(new CountrySelectionListener(selectedCountry, countryAdapter, tripView, component));
        countryInput.setText(((CountryItem) selectedCountry.value).toString(), false);

        DatabaseHandle database = component.storage.database;
        RowMappers mapper = new RowMappers(1);
        // Known trips plus an empty option.
        List trips = CollectionsKt.plus(Queries.create(-235548554, new String[] {"countryTrip"}, database.driver, "CountryTrip.sq", "trips",
            "SELECT DISTINCT trip\n  FROM countryTrip\n  WHERE trip IS NOT NULL\n  ORDER BY trip COLLATE NOCASE ASC",
            mapper).asList(), "");
        ArrayAdapter tripAdapter = new ArrayAdapter<>(tripView.getContext(), R.layout.location_history_dropdown_item, trips);
        AutoCompleteTextView tripInput = viewBinding.tripInput;
        tripInput.setAdapter(tripAdapter);
        tripInput.setOnItemClickListener(new TripSelectionListener(selectedTrip, tripAdapter, tripView));
        tripInput.setText((CharSequence) selectedTrip.value, false);

        DateClickListener dateClickListener = new DateClickListener(activity, tripView, component, date);
        String dateLabel = tripView.getContext().getString(R.string.location_history_country_trip_date);
        LocalDate currentDate = (LocalDate) date.value;
        // With no date, the field shows "/" instead of a rendered date.
        String dateText = currentDate != null ? new DateRenderer().renderFullDate(currentDate) : "/";
        viewBinding.dateField.bind(dateLabel, dateText, dateClickListener);

        // Checked while no date is set.
        boolean noDate = date.value == null;
        CompoundButton noDateToggle = viewBinding.noDateToggle;
        noDateToggle.setChecked(noDate);
        // The subscription goes into the trip view's composite disposable, so it lives only as
        // long as the view. Changes are delivered on the main thread before the consumer updates
        // the date state.
        tripView.getCompositeDisposable().add(RxCompoundButton.checkedChanges(noDateToggle).observeOn(AndroidSchedulers.mainThread()).subscribe(new DateToggleConsumer(1, tripView, date, dateClickListener)));

        // Receives the loaded trip (null for a new one) plus the live holders, so a click saves
        // whatever the selections are at that moment.
        SaveTripListener saveListener = new SaveTripListener(activity, component, currentTrip, selectedCountry, date, tripView, selectedTrip);
        viewBinding.saveButton.setOnClickListener(saveListener);

        return binding.countryTripView.getMapView();
      }
    }
    // Reached only when the trip view or toolbar is missing; the resource name of that ID is
    // included in the message.
    String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
    throw new NullPointerException(message);
  }

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_map_marker, menu);
    MenuTint.tint(menu, this);

    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public final boolean onPrepareOptionsMenu(Menu menu) {
    // Runs whenever the menu is prepared, so delete shows only while a loaded trip exists.
    menu.findItem(R.id.menu_delete).setVisible(countryTrip != null);
    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  public final boolean onOptionsItemSelected(final MenuItem item) {
    if (item.getItemId() == R.id.menu_delete) {
      // Local copy taken so the dialog and delete action are bound to this trip object.
      final CountryTrip countryTrip = this.countryTrip;
      View tripView = binding.countryTripView;

      if (countryTrip != null) {
        final ScopeHolder context = ContextLookups.findScopeHolder(tripView.getContext());
        Components.of(tripView.getContext());
        final String name = LocationHistoryComponent.tripName(countryTrip, new Localizer());
        // Positive runs DeleteTripAction on the trip, negative does nothing. The item counts as
        // handled either way, even when there is no trip.
        UiHelpers.showConfirmation(
            context,
            tripView.getContext().getString(R.string.location_history_country_trip_delete_dialog_title, name),
            tripView.getContext().getString(R.string.location_history_country_trip_delete_dialog_message, name),
            tripView.getContext().getString(R.string.location_history_country_trip_delete_dialog_positive),
            tripView.getContext().getString(R.string.location_history_country_trip_delete_dialog_negative),
            new DeleteTripAction(
                context,
                countryTrip
            ),
            new NoOpAction(0)
        );
      }

      return true;
    } else if (item.getItemId() == android.R.id.home) {
      // Up finishes this activity instead of starting a parent activity.
      finish();
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }
}
