/*
 * Lets an adapter delegate claim a list entry only when it is a PlaceItem; the list and position
 * are ignored.
 */
package com.vanniktech.feature.locationhistory;

import history.PlaceItem;

public final class PlaceItemMatcher extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
  public PlaceItemMatcher(final int arity) {
    super(arity);
  }

  @Override public final Object invoke(final Object item, final Object items, final Object position) {
    return item instanceof PlaceItem;
  }
}
