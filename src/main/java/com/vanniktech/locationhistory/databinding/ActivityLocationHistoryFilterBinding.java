/*
 * Binds the filter screen layout, whose root is a LinearLayout, to sixteen typed child views.
 * These are an apply button, select-all and deselect-all icons and a header for both the countries
 * list and the ratings, a recycler for countries, six rating chips, a chip group and a toolbar.
 * inflate creates the root detached and attaches it only when asked, and bind then resolves every
 * child. A binding exists only if all sixteen were found, so every public field is non-null once
 * construction succeeds.
 */
package com.vanniktech.locationhistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.vanniktech.locationhistory.R;
import com.vanniktech.ui.VanniktechRecyclerView;

public final class ActivityLocationHistoryFilterBinding implements ViewBinding {
  /**
   * The same view object getRoot returns, typed as LinearLayout because bind casts to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button apply;

  @NonNull
  public final ImageView countriesDeselectAll;

  @NonNull
  public final TextView countriesHeader;

  @NonNull
  public final VanniktechRecyclerView countriesRecyclerView;

  @NonNull
  public final ImageView countriesSelectAll;

  /**
   * rating0 through rating5 are bound as six separate Chip fields, each looked up by its own ID;
   * no array or loop ties them together in this class.
   */
  @NonNull
  public final Chip rating0;

  @NonNull
  public final Chip rating1;

  @NonNull
  public final Chip rating2;

  @NonNull
  public final Chip rating3;

  @NonNull
  public final Chip rating4;

  @NonNull
  public final Chip rating5;

  @NonNull
  public final ImageView ratingsDeselectAll;

  /**
   * Bound independently of the six rating chips; this class does not check whether those chips sit
   * inside this group.
   */
  @NonNull
  public final ChipGroup ratingsGroup;

  @NonNull
  public final TextView ratingsHeader;

  @NonNull
  public final ImageView ratingsSelectAll;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Parameter order here must match the argument order in bind's constructor call, since many
   * parameters share a type. Swapping two ImageView or Chip arguments would compile but bind the
   * wrong views.
   */
  private ActivityLocationHistoryFilterBinding(@NonNull LinearLayout rootView,
      @NonNull Button apply, @NonNull ImageView countriesDeselectAll,
      @NonNull TextView countriesHeader, @NonNull VanniktechRecyclerView countriesRecyclerView,
      @NonNull ImageView countriesSelectAll, @NonNull Chip rating0, @NonNull Chip rating1,
      @NonNull Chip rating2, @NonNull Chip rating3, @NonNull Chip rating4, @NonNull Chip rating5,
      @NonNull ImageView ratingsDeselectAll, @NonNull ChipGroup ratingsGroup,
      @NonNull TextView ratingsHeader, @NonNull ImageView ratingsSelectAll,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.apply = apply;
    this.countriesDeselectAll = countriesDeselectAll;
    this.countriesHeader = countriesHeader;
    this.countriesRecyclerView = countriesRecyclerView;
    this.countriesSelectAll = countriesSelectAll;
    this.rating0 = rating0;
    this.rating1 = rating1;
    this.rating2 = rating2;
    this.rating3 = rating3;
    this.rating4 = rating4;
    this.rating5 = rating5;
    this.ratingsDeselectAll = ratingsDeselectAll;
    this.ratingsGroup = ratingsGroup;
    this.ratingsHeader = ratingsHeader;
    this.ratingsSelectAll = ratingsSelectAll;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationHistoryFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: inflates with no parent and never attaches, leaving the caller to add
    // the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationHistoryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; the false flag keeps the inflater from
    // attaching, so attaching happens once, below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_location_history_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationHistoryFilterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out and is reported by ID.
    int id;
    // Lookups run in field order, so the first missing view decides the error. For example, if
    // countriesHeader and toolbar are both absent, the message names countriesHeader, and toolbar
    // is never searched for.
    missingId: {
      id = R.id.apply;
      Button apply = ViewBindings.findChildViewById(rootView, id);
      if (apply == null) {
        break missingId;
      }

      id = R.id.countriesDeselectAll;
      ImageView countriesDeselectAll = ViewBindings.findChildViewById(rootView, id);
      if (countriesDeselectAll == null) {
        break missingId;
      }

      id = R.id.countriesHeader;
      TextView countriesHeader = ViewBindings.findChildViewById(rootView, id);
      if (countriesHeader == null) {
        break missingId;
      }

      id = R.id.countriesRecyclerView;
      VanniktechRecyclerView countriesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (countriesRecyclerView == null) {
        break missingId;
      }

      id = R.id.countriesSelectAll;
      ImageView countriesSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (countriesSelectAll == null) {
        break missingId;
      }

      id = R.id.rating0;
      Chip rating0 = ViewBindings.findChildViewById(rootView, id);
      if (rating0 == null) {
        break missingId;
      }

      id = R.id.rating1;
      Chip rating1 = ViewBindings.findChildViewById(rootView, id);
      if (rating1 == null) {
        break missingId;
      }

      id = R.id.rating2;
      Chip rating2 = ViewBindings.findChildViewById(rootView, id);
      if (rating2 == null) {
        break missingId;
      }

      id = R.id.rating3;
      Chip rating3 = ViewBindings.findChildViewById(rootView, id);
      if (rating3 == null) {
        break missingId;
      }

      id = R.id.rating4;
      Chip rating4 = ViewBindings.findChildViewById(rootView, id);
      if (rating4 == null) {
        break missingId;
      }

      id = R.id.rating5;
      Chip rating5 = ViewBindings.findChildViewById(rootView, id);
      if (rating5 == null) {
        break missingId;
      }

      id = R.id.ratingsDeselectAll;
      ImageView ratingsDeselectAll = ViewBindings.findChildViewById(rootView, id);
      if (ratingsDeselectAll == null) {
        break missingId;
      }

      id = R.id.ratingsGroup;
      ChipGroup ratingsGroup = ViewBindings.findChildViewById(rootView, id);
      if (ratingsGroup == null) {
        break missingId;
      }

      id = R.id.ratingsHeader;
      TextView ratingsHeader = ViewBindings.findChildViewById(rootView, id);
      if (ratingsHeader == null) {
        break missingId;
      }

      id = R.id.ratingsSelectAll;
      ImageView ratingsSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (ratingsSelectAll == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null; the LinearLayout cast here throws
      // ClassCastException if the root has another type.
      return new ActivityLocationHistoryFilterBinding((LinearLayout) rootView, apply,
          countriesDeselectAll, countriesHeader, countriesRecyclerView, countriesSelectAll, rating0,
          rating1, rating2, rating3, rating4, rating5, ratingsDeselectAll, ratingsGroup,
          ratingsHeader, ratingsSelectAll, toolbar);
    }
    // Resolves whichever ID id held at the break into its resource name, so the exception names
    // the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
