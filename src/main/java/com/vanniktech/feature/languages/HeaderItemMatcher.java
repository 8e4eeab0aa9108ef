/*
 * Tells the list adapter whether an entry is a HeaderItem and so belongs to the header delegate.
 * It takes the item, its payload list and its position, and returns a Boolean.
 */
package com.vanniktech.feature.languages;

import entries.HeaderItem;

import kotlin.jvm.functions.Function3;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HeaderItemMatcher extends Lambda implements Function3 {

  public HeaderItemMatcher(final int arity) {
    super(arity);
  }

  @Override
  public final Object invoke(final Object value, final Object payloads, final Object position) {
    final var list = (List) payloads;
    ((Number) position).intValue();
    // A null payload list throws here, before the type test runs.
    Intrinsics.checkNotNullParameter(list, "$noName_1");
    return Boolean.valueOf(value instanceof HeaderItem);
  }
}
