package com.vanniktech.feature.locationhistory;

import history.TripItem;

/**
 * Adapter delegate predicate that accepts only TripItem entries.
 */
public final class TripItemMatcher extends u6.l_2 implements t6.q_2 {
  public TripItemMatcher(final int arity) {
    super(arity);
  }

  @Override public final Object f(final Object item, final Object $noName_1, final Object $noName_2) {
    return item instanceof TripItem;
  }
}
