package com.vanniktech.feature.locationhistory;

import android.content.Context;

import com.google.android.flexbox.FlexboxLayoutManager;

import databinding.LocationHistoryTripItemBinding;

/**
 * Sets up trip rows, each holding two nested lists fed by the given adapters.
 */
public final class TripDelegateBinder implements t6.l_2 {
  public final r4.b_2 firstAdapter;
  public final r4.b_2 secondAdapter;

  public TripDelegateBinder(
      final r4.b_2 firstAdapter,
      final r4.b_2 secondAdapter) {
    this.firstAdapter = firstAdapter;
    this.secondAdapter = secondAdapter;
  }

  @Override public final Object j(final Object $this$adapterDelegate) {
    final r4.a_2 adapterDelegate = (r4.a_2) $this$adapterDelegate;

    final LocationHistoryTripItemBinding binding = LocationHistoryTripItemBinding.bind(adapterDelegate.a);
    // Layout managers are created with the holder's context so each row gets its own manager.
    final Context context = adapterDelegate.v;
    ((com.vanniktech.ui.RecyclerView) binding.firstList).setLayoutManager(new FlexboxLayoutManager(context));
    ((com.vanniktech.ui.RecyclerView) binding.firstList).setNestedScrollingEnabled(false);
    ((com.vanniktech.ui.RecyclerView) binding.secondList).setLayoutManager(new FlexboxLayoutManager(context));
    ((com.vanniktech.ui.RecyclerView) binding.secondList).setNestedScrollingEnabled(false);
    // Setup above runs once per holder; this action runs on every bind.
    adapterDelegate.r(new TripItemBindAction(
      adapterDelegate,
      firstAdapter,
      binding,
      secondAdapter
    ));
    return g6.x_2.a;
  }
}
