/*
 * Sets up a trip list row for the adapter-delegate DSL. invoke gets the view holder, binds the
 * row's views, gives both nested lists a flexbox layout, and registers a bind action that receives
 * the two adapters held here along with the binding.
 */
package com.vanniktech.feature.locationhistory;

import android.content.Context;

import com.google.android.flexbox.FlexboxLayoutManager;

import databinding.LocationHistoryTripItemBinding;

public final class TripDelegateBinder implements kotlin.jvm.functions.Function1 {
  public final r4.b_2 firstAdapter;
  public final r4.b_2 secondAdapter;

  public TripDelegateBinder(
      final r4.b_2 firstAdapter,
      final r4.b_2 secondAdapter) {
    this.firstAdapter = firstAdapter;
    this.secondAdapter = secondAdapter;
  }

  @Override public final Object invoke(final Object delegate) {
    final com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder holder = (com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder) delegate;

    final LocationHistoryTripItemBinding binding = LocationHistoryTripItemBinding.bind(holder.itemView);
    // Both nested lists wrap their items with a flexbox layout and have nested scrolling off, so
    // the outer list does the scrolling.
    final Context context = holder.getContext();
    ((com.vanniktech.ui.RecyclerView) binding.firstList).setLayoutManager(new FlexboxLayoutManager(context));
    ((com.vanniktech.ui.RecyclerView) binding.firstList).setNestedScrollingEnabled(false);
    ((com.vanniktech.ui.RecyclerView) binding.secondList).setLayoutManager(new FlexboxLayoutManager(context));
    ((com.vanniktech.ui.RecyclerView) binding.secondList).setNestedScrollingEnabled(false);
    holder.bind(new TripItemBindAction(
      holder,
      firstAdapter,
      binding,
      secondAdapter
    ));
    // Function1 has to return a value, and Unit stands for no result.
    return kotlin.Unit.INSTANCE;
  }
}
