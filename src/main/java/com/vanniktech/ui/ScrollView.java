package com.vanniktech.ui;

import views.LayoutTarget;
import views.DecorationApplier;
import views.DecorationInsets;
import views.ScrollStyle;
import theme.StyleableAttrs;
import disposables.DisposableBag;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import errors.UnmatchedBranchException;

import collections.CollectionUtils;

/**
 * A scroll view with an optional height cap and a decoration style read from attributes.
 */
public class ScrollView extends android.widget.ScrollView {

  public final DisposableBag compositeDisposable = new DisposableBag();

  public ScrollView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    setClipToPadding(false);
    ScrollStyle style;
    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.SCROLL_VIEW);
      try {
        if (a.hasValue(1)) {
          // maxHeight is set only when the attribute is present, so null means no cap.
          this.maxHeight = Integer.valueOf(a.getDimensionPixelSize(1, -1));
        }
        int idx = a.getInt(0, -1);
        style = (ScrollStyle) CollectionUtils.getOrNull(idx, ScrollStyle.ENTRIES);
      } finally {
        a.recycle();
      }
    } else {
      style = null;
    }
    // Styles map to cases 1.. in declaration order; -1 when none is set.
    int i = style == null ? -1 : style.ordinal() + 1;
    // -1 means no style or an unknown index. That case falls through to applyDefault below.
    if (i != -1) {
      switch (i) {
        case 1:
          // The first style applies no decoration, and it also skips the default decoration.
          return;
        case 5:
          LayoutTarget target = LayoutTarget.SCROLL_VERTICAL;
          int dim = context.getResources().getDimensionPixelSize(2131166041);
          DecorationApplier.apply(this, target, new DecorationInsets(0, dim, 0, dim, 5));
          return;
        case 2:
          LayoutTarget target2 = LayoutTarget.SCROLL_VERTICAL;
          DecorationInsets decorationInsets = DecorationInsets.DEFAULT;
          DecorationApplier.apply(this, target2, decorationInsets);
          return;
        case 3:
          LayoutTarget target3 = LayoutTarget.SCROLL_VERTICAL;
          int dim2 = context.getResources().getDimensionPixelSize(2131166040);
          DecorationInsets decorationInsets2 = new DecorationInsets(0, 0, 0, dim2, 7);
          DecorationApplier.apply(this, target3, decorationInsets2);
          return;
        case 4:
          LayoutTarget target4 = LayoutTarget.SCROLL_VERTICAL;
          int dim3 = context.getResources().getDimensionPixelSize(2131165813);
          DecorationInsets decorationInsets3 = new DecorationInsets(0, 0, 0, dim3, 7);
          DecorationApplier.apply(this, target4, decorationInsets3);
          return;
        default:
          // Reached only if ScrollStyle gains an entry that has no case here.
          throw new UnmatchedBranchException();
      }
    }
    DecorationApplier.applyDefault(this);
  }

  // Upper bound for the measured height, taken from the layout attributes.
  public Integer maxHeight;

  public final DisposableBag getCompositeDisposable() {
    return compositeDisposable;
  }

  @Override
  public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
    // With maxHeight set, the parent's height spec is replaced by one built from maxHeight.
    // Without it, the parent's spec passes through unchanged.
    int newHeightMeasureSpec = (this.maxHeight != null) ? MeasureSpec.makeMeasureSpec(this.maxHeight.intValue(), 0x80000000) : heightMeasureSpec;
    super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
  }

  @Override
  public final void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Subscriptions end when the view leaves the window.
    compositeDisposable.dispose();
  }
}
