/*
 * Tells the list adapter whether an entry is a DividerItem and so belongs to the divider delegate.
 * It takes the item, its payload list and its position, and returns a Boolean.
 */
package com.vanniktech.feature.languages;

import entries.DividerItem;

import kotlin.jvm.functions.Function3;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DividerItemMatcher extends Lambda implements Function3 {

  public DividerItemMatcher(final int arity) {
    super(arity);
  }

  @Override
  public final Object invoke(final Object value, final Object payloads, final Object position) {
    final var list = (List) payloads;
    ((Number) position).intValue();
    // A null payload list throws here, before the type test runs.
    Intrinsics.checkNotNullParameter(list, "$noName_1");
    return Boolean.valueOf(value instanceof DividerItem);
  }
}
