package com.vanniktech.feature.languages;

import entries.DividerItem;

import functions.ThreeArgFunction;

import java.util.List;

import runtime.KotlinChecks;
import runtime.LambdaBase;

public final class DividerItemMatcher extends LambdaBase implements ThreeArgFunction {

  public DividerItemMatcher(final int arity) {
    super(arity);
  }

  @Override
  public final Object invoke(final Object value, final Object payloads, final Object position) {
    final var list = (List) payloads;
    ((Number) position).intValue();
    KotlinChecks.checkNotNullParameter(list, "$noName_1");
    return Boolean.valueOf(value instanceof DividerItem);
  }
}
