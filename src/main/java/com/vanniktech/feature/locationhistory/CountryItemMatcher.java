/*
 * Lets an adapter delegate claim a list entry only when it is a CountryItem; the list and position
 * arguments are ignored.
 */
package com.vanniktech.feature.locationhistory;

import history.CountryItem;

public final class CountryItemMatcher extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
  public CountryItemMatcher(final int arity) {
    super(arity);
  }

  @Override public final Object invoke(final Object item, final Object items, final Object position) {
    return item instanceof CountryItem;
  }
}
