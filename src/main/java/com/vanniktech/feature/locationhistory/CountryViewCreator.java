package com.vanniktech.feature.locationhistory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Creates item views for adapter delegates from a parent and a layout resource id.
 */
public final class CountryViewCreator extends u6.l_2 implements t6.p_2 {
  public static final CountryViewCreator INSTANCE = new CountryViewCreator(2);

  public CountryViewCreator(final int arity) {
    super(arity);
  }

  @Override public final Object h(final Object parent, final Object layoutRes) {
    final ViewGroup p0 = (ViewGroup) parent;

    // The parent supplies layout params, but the view is not attached; the adapter adds it itself.
    final boolean attachToRoot = false;
    final View view = LayoutInflater.from(p0.getContext()).inflate(((Number) layoutRes).intValue(), p0, attachToRoot);
    return view;
  }
}
