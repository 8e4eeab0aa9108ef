/*
 * Inflates a row from a layout resource id with the parent's context, for the adapter-delegate
 * DSL.
 */
package com.vanniktech.feature.locationhistory;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public final class CountryViewCreator extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
  public static final CountryViewCreator INSTANCE = new CountryViewCreator(2);

  public CountryViewCreator(final int arity) {
    super(arity);
  }

  @Override public final Object invoke(final Object parent, final Object layoutRes) {
    final ViewGroup parentView = (ViewGroup) parent;

    // Passing false leaves attaching to the caller, while the parent still supplies the row's
    // layout params.
    return LayoutInflater.from(parentView.getContext()).inflate(((Number) layoutRes).intValue(), parentView, false);
  }
}
