/*
 * Binds a country list row: the adapter-delegate DSL calls invoke with its view holder, which gets
 * a view binding over the row and a bind action carrying the holder, the binding, the country view
 * and the context.
 */
package com.vanniktech.feature.locationhistory;

import android.content.Context;

import databinding.LocationHistoryCountryItemBinding;

public final class CountryDelegateBinder implements kotlin.jvm.functions.Function1 {
  public final LocationHistoryCountryView view;
  public final Context context;

  public CountryDelegateBinder(
      final LocationHistoryCountryView view,
      final Context context) {
    this.view = view;
    this.context = context;
  }

  @Override public final Object invoke(final Object delegate) {
    final com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder holder = (com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder) delegate;

    final LocationHistoryCountryItemBinding binding = LocationHistoryCountryItemBinding.bind(holder.itemView);
    holder.bind(new CountryItemBindAction(
      holder,
      binding,
      view,
      context
    ));
    // Function1 has to return a value, and Unit stands for no result.
    return kotlin.Unit.INSTANCE;
  }
}
