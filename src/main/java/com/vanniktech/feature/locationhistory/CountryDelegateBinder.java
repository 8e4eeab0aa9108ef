package com.vanniktech.feature.locationhistory;

import android.content.Context;

import databinding.LocationHistoryCountryItemBinding;

/**
 * Sets up country rows: binds the item view and registers what runs when a row is bound.
 */
public final class CountryDelegateBinder implements t6.l_2 {
  public final LocationHistoryCountryView view;
  public final Context context;

  public CountryDelegateBinder(
      final LocationHistoryCountryView view,
      final Context context) {
    this.view = view;
    this.context = context;
  }

  @Override public final Object j(final Object $this$adapterDelegate) {
    final r4.a_2 adapterDelegate = (r4.a_2) $this$adapterDelegate;

    // The view is bound once when the holder is created; later binds reuse this binding.
    final LocationHistoryCountryItemBinding binding = LocationHistoryCountryItemBinding.bind(adapterDelegate.a);
    adapterDelegate.r(new CountryItemBindAction(
      adapterDelegate,
      binding,
      view,
      context
    ));
    // The unit value, since only side effects matter.
    return g6.x_2.a;
  }
}
