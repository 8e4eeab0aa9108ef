package com.vanniktech.ui;

import views.LayoutTarget;
import views.DecorationApplier;
import views.DecorationInsets;
import views.DecorationStyle;
import views.TintUtils;
import views.TintedEdgeEffectFactory;
import common.ColorAttrResolver;
import theme.ThemeResolver;
import theme.ThemeProvider;
import theme.StyleableAttrs;
import colors.ColorScheme;
import disposables.DisposableBag;
import collections.CollectionUtils;
import errors.UnmatchedBranchException;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * A recycler view that applies a decoration layout chosen by a styleable attribute and cancels its
 * subscriptions on detach.
 */
public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {

  public final DisposableBag compositeDisposable = new DisposableBag();

  public RecyclerView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    // Content can scroll under padding that the decoration adds.
    setClipToPadding(false);
    ColorScheme scheme = ThemeResolver.schemeOf(this);
    if (scheme != null) {
      int tint = scheme.accentColor();
      // Overscroll glow uses the accent color. It is left at the platform default when there is no
      // scheme.
      setEdgeEffectFactory(new TintedEdgeEffectFactory(tint));
    }
    DecorationStyle style;
    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.RECYCLER_VIEW);
      try {
        // A missing attribute yields -1. getOrNull then gives a null style, which takes the
        // default decoration path.
        int idx = a.getInt(3, -1);
        style = (DecorationStyle) CollectionUtils.getOrNull(idx, DecorationStyle.ENTRIES);
      } finally {
        // The TypedArray is recycled even if the lookup throws.
        a.recycle();
      }
    } else {
      style = null;
    }
    // Styles map to cases 1.. in declaration order; -1 when none is set.
    switch (style == null ? -1 : style.ordinal() + 1) {
      // No attribute set, or an index outside ENTRIES: the default decoration applies.
      case -1:
        DecorationApplier.applyDefault(this);
        break;
      // The first style deliberately applies no decoration at all.
      case 1:
        break;
      case 2:
        DecorationApplier.apply(this, LayoutTarget.SCROLL_VERTICAL, DecorationInsets.DEFAULT);
        break;
      case 3:
        LayoutTarget target2 = LayoutTarget.SCROLL_VERTICAL;
        int dim2 = context.getResources().getDimensionPixelSize(2131166040);
        // Only the bottom inset is set here, so items gain space at the end of the vertical
        // scroll.
        DecorationApplier.apply(this, target2, new DecorationInsets(0, 0, 0, dim2, 7));
        break;
      case 4:
        LayoutTarget target3 = LayoutTarget.SCROLL_HORIZONTAL;
        int dim3 = context.getResources().getDimensionPixelSize(2131166041);
        // Horizontal lists get equal left and right insets from the same dimension.
        DecorationApplier.apply(this, target3, new DecorationInsets(dim3, 0, dim3, 0, 10));
        break;
      case 5:
        LayoutTarget target4 = LayoutTarget.SCROLL_HORIZONTAL;
        int dim4 = context.getResources().getDimensionPixelSize(2131166042);
        DecorationApplier.apply(this, target4, new DecorationInsets(dim4, 0, dim4, 0, 10));
        break;
      case 6:
        LayoutTarget target5 = LayoutTarget.SCROLL_VERTICAL;
        int dim5 = context.getResources().getDimensionPixelSize(2131166041);
        DecorationApplier.apply(this, target5, new DecorationInsets(0, dim5, 0, dim5, 5));
        break;
      case 7:
        DecorationApplier.apply(this, LayoutTarget.DRAWER, DecorationInsets.DEFAULT);
        break;
      default:
        // Reached only if DecorationStyle gains an entry without a matching case here.
        throw new UnmatchedBranchException();
    }
  }

  public final DisposableBag getCompositeDisposable() {
    return compositeDisposable;
  }

  @Override
  public final void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    compositeDisposable.dispose();
  }

  /**
   * Adds a divider between items, sized square from one dimension and colored from the scheme's
   * divider color. Each call adds another decoration.
   */
  public final void addDivider() {
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), VERTICAL);
    GradientDrawable gradientDrawable = new GradientDrawable();
    gradientDrawable.setShape(0);
    ThemeProvider themeProvider = ThemeResolver.providerOf(getContext());
    // The scheme is looked up through the context provider, not schemeOf. Unlike the constructor,
    // this path has no null check.
    ColorScheme scheme = themeProvider.schemeFor(ColorAttrResolver.resolve(getContext()));
    gradientDrawable.setColor(TintUtils.colorStateList(scheme.palette.divider.resolve(scheme.isDark)));
    gradientDrawable.setSize(getContext().getResources().getDimensionPixelSize(2131165343), getContext().getResources().getDimensionPixelSize(2131165343));
    // The decoration draws this drawable instead of its default divider.
    dividerItemDecoration.setDrawable(gradientDrawable);
    addItemDecoration(dividerItemDecoration);
  }
}
