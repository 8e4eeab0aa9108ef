/*
 * Binds the add-check-in layout, whose root is a LinearLayout, to typed fields for its
 * AddCheckInView and toolbar. Callers either inflate the layout, optionally attaching it to a
 * parent, or pass an already inflated root to bind. bind confirms both children exist before
 * building the object.
 */
package com.vanniktech.locationhistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.vanniktech.feature.locationhistory.AddCheckInView;
import com.vanniktech.locationhistory.R;

public final class ActivityLocationHistoryAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AddCheckInView addCheckInView;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityLocationHistoryAddBinding(@NonNull LinearLayout rootView,
      @NonNull AddCheckInView addCheckInView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.addCheckInView = addCheckInView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationHistoryAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for use without a container: nothing is attached, and the root gets no layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationHistoryAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here; attaching is done separately
    // below so the caller decides. Passing attachToParent as true with a null parent fails with a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_location_history_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationHistoryAddBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out and is reported by ID.
    int id;
    // The addCheckInView lookup runs first, so if both children are missing, its ID is the one
    // reported.
    missingId: {
      id = R.id.addCheckInView;
      AddCheckInView addCheckInView = ViewBindings.findChildViewById(rootView, id);
      if (addCheckInView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after both children were found; a root of any other
      // type throws ClassCastException.
      return new ActivityLocationHistoryAddBinding((LinearLayout) rootView, addCheckInView,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
