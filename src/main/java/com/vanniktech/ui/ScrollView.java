/*
 * Scroll view that can cap its measured height and picks padding decoration from a layout
 * attribute. The constructor reads an optional maximum height and a style index; the style's
 * ordinal selects a decoration branch, and with no style the default decoration is applied.
 * onMeasure uses the stored maximum, and the bag is disposed on detach.
 */
package com.vanniktech.ui;

import views.LayoutTarget;
import views.DecorationApplier;
import views.DecorationInsets;
import views.ScrollStyle;
import disposables.DisposableBag;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.vanniktech.feature.R;

import kotlin.NoWhenBranchMatchedException;

import kotlin.collections.CollectionsKt;

public class ScrollView extends android.widget.ScrollView {

  public final DisposableBag compositeDisposable = new DisposableBag();

  public ScrollView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    // Lets content draw into the padding that the decoration adds rather than being clipped at it.
    setClipToPadding(false);
    ScrollStyle style;
    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UiScrollView);
      try {
        // maxHeight stays null when the attribute is missing, so onMeasure then passes the
        // parent's spec through unchanged.
        if (a.hasValue(R.styleable.UiScrollView_uiScrollViewMaxHeight)) {
          this.maxHeight = Integer.valueOf(a.getDimensionPixelSize(R.styleable.UiScrollView_uiScrollViewMaxHeight, -1));
        }
        int idx = a.getInt(R.styleable.UiScrollView_uiScrollStyle, -1);
        // An absent attribute (-1) or an index past the entries gives a null style.
        style = (ScrollStyle) CollectionsKt.getOrNull(ScrollStyle.ENTRIES, idx);
      } finally {
        a.recycle();
      }
    } else {
      style = null;
    }
    // Styles map to cases 1.. in declaration order; -1 when none is set.
    int i = style == null ? -1 : style.ordinal() + 1;
    // Only a null style skips the switch and reaches applyDefault below; every case returns or
    // throws.
    if (i != -1) {
      switch (i) {
        case 1:
          // The first style applies no decoration at all.
          return;
        case 5:
          int spacing = context.getResources().getDimensionPixelSize(R.dimen.ui_list_spacing);
          DecorationApplier.apply(this, LayoutTarget.SCROLL_VERTICAL, new DecorationInsets(0, spacing, 0, spacing));
          return;
        case 2:
          DecorationApplier.apply(this, LayoutTarget.SCROLL_VERTICAL, DecorationInsets.DEFAULT);
          return;
        case 3:
          int bottomSpacing = context.getResources().getDimensionPixelSize(R.dimen.ui_list_bottom_spacing);
          DecorationApplier.apply(this, LayoutTarget.SCROLL_VERTICAL, new DecorationInsets(0, 0, 0, bottomSpacing));
          return;
        case 4:
          int dp8 = context.getResources().getDimensionPixelSize(R.dimen.ui_spacing_dp8);
          // Like case 3, but the bottom space comes from the 8dp spacing dimension.
          DecorationApplier.apply(this, LayoutTarget.SCROLL_VERTICAL, new DecorationInsets(0, 0, 0, dp8));
          return;
        default:
          // Only ordinals of 5 or more land here.
          throw new NoWhenBranchMatchedException();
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
    // The parent's height spec is replaced, not combined: with maxHeight 300px the view measures
    // at most 300px whatever mode or size the parent gave.
    int newHeightMeasureSpec = (this.maxHeight != null) ? MeasureSpec.makeMeasureSpec(this.maxHeight.intValue(), MeasureSpec.AT_MOST) : heightMeasureSpec;
    super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
  }

  @Override
  public final void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    compositeDisposable.dispose();
  }
}
