package com.vanniktech.feature.locationhistory;

import history.CountryItem;

/**
 * Adapter delegate predicate that accepts only CountryItem entries.
 */
public final class CountryItemMatcher extends u6.l_2 implements t6.q_2 {
  public CountryItemMatcher(final int arity) {
    super(arity);
  }

  @Override public final Object f(final Object item, final Object $noName_1, final Object $noName_2) {
    return item instanceof CountryItem;
  }
}
