/*
 * Creates the view for a header row: it inflates the layout ID given as the second argument into a
 * new view sized for the parent ViewGroup given first.
 */
package com.vanniktech.feature.languages;

import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.view.LayoutInflater;

public final class HeaderViewInflater extends Lambda implements Function2 {

  /**
   * A single shared instance with no state. The arity of 2 matches the two arguments that invoke
   * takes.
   */
  public static final HeaderViewInflater INSTANCE = new HeaderViewInflater(2);

  public HeaderViewInflater(final int arity) {
    super(arity);
  }

  @Override
  public final Object invoke(final Object parent, final Object layoutId) {
    final ViewGroup group = (ViewGroup) parent;
    // attachToRoot is false, so the parent only supplies layout parameters. The RecyclerView that
    // calls this attaches the returned view itself.
    View view = LayoutInflater.from(group.getContext()).inflate(((Number) layoutId).intValue(), group, false);
    Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026          false\n        )");
    return view;
  }
}
