package com.vanniktech.feature.locationhistory;

import history.PlaceItem;

/**
 * Adapter delegate predicate that accepts only PlaceItem entries.
 */
public final class PlaceItemMatcher extends u6.l_2 implements t6.q_2 {
  public PlaceItemMatcher(final int arity) {
    super(arity);
  }

  @Override public final Object f(final Object item, final Object $noName_1, final Object $noName_2) {
    return item instanceof PlaceItem;
  }
}
