/*
 * Holds typed references to the five required child views of the timeline layout. inflate puts the
 * layout's contents straight into a caller-supplied parent, then bind looks each child up beneath
 * that parent. Whatever view bind receives becomes the root, so after inflate the parent itself is
 * what getRoot returns. The constructor is private, so instances come only from bind, after every
 * child has been found.
 */
package com.vanniktech.feature.locationhistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.vanniktech.feature.locationhistory.R;
import com.vanniktech.ui.VanniktechRecyclerView;

import java.util.Objects;

public final class LocationHistoryViewTimelineBinding implements ViewBinding {
  /**
   * The view the children were found under; for a binding made by inflate this is the parent
   * group, not a view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ExtendedFloatingActionButton fab;

  @NonNull
  public final VanniktechRecyclerView recyclerView;

  @NonNull
  public final TextView streakCount;

  @NonNull
  public final TextView streakEmoji;

  @NonNull
  public final TextView streakLabel;

  private LocationHistoryViewTimelineBinding(@NonNull View rootView,
      @NonNull ExtendedFloatingActionButton fab, @NonNull VanniktechRecyclerView recyclerView,
      @NonNull TextView streakCount, @NonNull TextView streakEmoji, @NonNull TextView streakLabel) {
    this.rootView = rootView;
    this.fab = fab;
    this.recyclerView = recyclerView;
    this.streakCount = streakCount;
    this.streakEmoji = streakEmoji;
    this.streakLabel = streakLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationHistoryViewTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message is "parent", because the layout goes
    // straight into the parent and bind then searches that same group.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent, so no addView call is needed here.
    inflater.inflate(R.layout.location_history_view_timeline, parent);
    return bind(parent);
  }

  @NonNull
  public static LocationHistoryViewTimelineBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out and is reported by ID.
    int id;
    // id is overwritten before each lookup so that, after a break, it still holds the ID that was
    // not found. With both fab and streakLabel absent, fab is reported because it is checked
    // first.
    missingId: {
      id = R.id.fab;
      ExtendedFloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      VanniktechRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.streakCount;
      TextView streakCount = ViewBindings.findChildViewById(rootView, id);
      if (streakCount == null) {
        break missingId;
      }

      id = R.id.streakEmoji;
      TextView streakEmoji = ViewBindings.findChildViewById(rootView, id);
      if (streakEmoji == null) {
        break missingId;
      }

      id = R.id.streakLabel;
      TextView streakLabel = ViewBindings.findChildViewById(rootView, id);
      if (streakLabel == null) {
        break missingId;
      }

      return new LocationHistoryViewTimelineBinding(rootView, fab, recyclerView, streakCount,
          streakEmoji, streakLabel);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
