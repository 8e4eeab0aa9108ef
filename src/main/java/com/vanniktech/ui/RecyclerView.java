/*
 * Recycler view that applies the theme's accent to its overscroll glow and picks its item
 * decoration from a layout attribute. The attribute's integer is looked up in the style entries,
 * and the resulting ordinal selects one of the decoration branches, each giving a layout target
 * and insets. Subscriptions in the bag are disposed on detach, and addDivider can be called later
 * to add a themed line between rows.
 */
package com.vanniktech.ui;

import views.LayoutTarget;
import views.DecorationApplier;
import views.DecorationInsets;
import views.DecorationStyle;
import views.TintedEdgeEffectFactory;
import common.ActivityOrContext;
import theme.ThemeResolver;
import theme.ThemeProvider;
import colors.ColorScheme;
import disposables.DisposableBag;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.recyclerview.widget.DividerItemDecoration;

import com.vanniktech.feature.R;

import kotlin.NoWhenBranchMatchedException;

import kotlin.collections.CollectionsKt;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {

  /**
   * Holds subscriptions tied to this view; it is disposed in onDetachedFromWindow.
   */
  public final DisposableBag compositeDisposable = new DisposableBag();

  public RecyclerView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    // Lets rows draw inside the padding instead of being cut off at it, so insets added by the
    // decoration do not clip scrolled content.
    setClipToPadding(false);
    ColorScheme scheme = ThemeResolver.schemeOf(this);
    if (scheme != null) {
      int tint = scheme.accentColor();
      // Without a scheme the default edge effect is kept.
      setEdgeEffectFactory(new TintedEdgeEffectFactory(tint));
    }
    DecorationStyle style;
    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UiRecyclerView);
      try {
        // -1 means the attribute is absent; getOrNull turns it, or any index past the entries,
        // into a null style, which then takes the default branch.
        int idx = a.getInt(R.styleable.UiRecyclerView_uiRecyclerViewDecoration, -1);
        style = (DecorationStyle) CollectionsKt.getOrNull(DecorationStyle.ENTRIES, idx);
      } finally {
        // Recycling in finally returns the typed array even if the lookup throws.
        a.recycle();
      }
    } else {
      style = null;
    }
    // Styles map to cases 1.. in declaration order; -1 when none is set.
    switch (style == null ? -1 : style.ordinal() + 1) {
      case -1:
        DecorationApplier.applyDefault(this);
        break;
      case 1:
        break;
      case 2:
        DecorationApplier.apply(this, LayoutTarget.SCROLL_VERTICAL, DecorationInsets.DEFAULT);
        break;
      case 3:
        int bottomSpacing = context.getResources().getDimensionPixelSize(R.dimen.ui_list_bottom_spacing);
        // Only the bottom gets extra space, read from the bottom-spacing dimension.
        DecorationApplier.apply(this, LayoutTarget.SCROLL_VERTICAL, new DecorationInsets(0, 0, 0, bottomSpacing));
        break;
      case 4: {
        int spacing = context.getResources().getDimensionPixelSize(R.dimen.ui_list_spacing);
        // Horizontal lists get the list spacing on left and right only.
        DecorationApplier.apply(this, LayoutTarget.SCROLL_HORIZONTAL, new DecorationInsets(spacing, 0, spacing, 0));
        break;
      }
      case 5:
        int horizontalSpacing = context.getResources().getDimensionPixelSize(R.dimen.ui_list_horizontal_spacing);
        DecorationApplier.apply(this, LayoutTarget.SCROLL_HORIZONTAL, new DecorationInsets(horizontalSpacing, 0, horizontalSpacing, 0));
        break;
      case 6: {
        int spacing = context.getResources().getDimensionPixelSize(R.dimen.ui_list_spacing);
        // Same spacing as case 4 but on top and bottom, for a vertical list.
        DecorationApplier.apply(this, LayoutTarget.SCROLL_VERTICAL, new DecorationInsets(0, spacing, 0, spacing));
        break;
      }
      case 7:
        DecorationApplier.apply(this, LayoutTarget.DRAWER, DecorationInsets.DEFAULT);
        break;
      default:
        // Reached only by a style whose ordinal is 7 or higher, which has no branch here.
        throw new NoWhenBranchMatchedException();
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
   * Builds a solid rectangle in the scheme's divider color, resolved for dark or light mode, and
   * adds it as a vertical-orientation decoration, so it draws between rows; each call adds one
   * more decoration.
   */
  public final void addDivider() {
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), VERTICAL);
    GradientDrawable gradientDrawable = new GradientDrawable();
    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
    ThemeProvider themeProvider = ThemeResolver.from(getContext());
    ColorScheme scheme = themeProvider.schemeFor(ActivityOrContext.resolve(getContext()));
    gradientDrawable.setColor(ColorStateList.valueOf(scheme.palette.divider.resolve(scheme.isDark)));
    // The divider's intrinsic height sets its thickness between rows, and both sides use the same
    // dimension.
    gradientDrawable.setSize(getContext().getResources().getDimensionPixelSize(R.dimen.ui_divider_size), getContext().getResources().getDimensionPixelSize(R.dimen.ui_divider_size));
    dividerItemDecoration.setDrawable(gradientDrawable);
    addItemDecoration(dividerItemDecoration);
  }
}
