package com.vanniktech.feature.languages;

import android.view.View;
import android.view.ViewGroup;

import functions.TwoArgFunction;

import runtime.KotlinChecks;
import runtime.LambdaBase;

import views.LayoutInflaters;

public final class DividerViewInflater extends LambdaBase implements TwoArgFunction {

  public static final DividerViewInflater INSTANCE = new DividerViewInflater(2);

  public DividerViewInflater(final int arity) {
    super(arity);
  }

  @Override
  public final Object invoke(final Object parent, final Object layoutId) {
    final ViewGroup group = (ViewGroup) parent;
    View view = LayoutInflaters.inflate(group, "parent", ((Number) layoutId).intValue(), group, false);
    KotlinChecks.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026          false\n        )");
    return view;
  }
}
