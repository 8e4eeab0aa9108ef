/*
 * A scroll container that turns off padding clipping, reads one enum attribute to choose vertical
 * scroll insets applied through DecorationApplier, and disposes its CompositeDisposable on detach.
 * Unlike the layouts in this package, it always decorates: with no mode set it falls back to
 * DecorationApplier's default.
 */
package com.vanniktech.ui;

import views.DecorationApplier;
import views.DecorationInsets;
import views.LayoutTarget;

import io.reactivex.disposables.CompositeDisposable;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.vanniktech.feature.R;

import kotlin.NoWhenBranchMatchedException;

import kotlin.collections.CollectionsKt;

/**
 * A [NestedScrollView] that does not clip to its padding, applies vertical scroll insets chosen
 * by its XML attribute and disposes its subscriptions when detached.
 */

public class NestedScrollView extends androidx.core.widget.NestedScrollView {

    public final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without clipping to padding, children scroll into the padded area instead of being cut
        // off at its edge.
        setClipToPadding(false);

        NestedScrollViewInsets scrollMode;
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.UiNestedScrollView);
            try {
                // An absent attribute (-1) or an index outside ENTRIES yields null, which is
                // handled below as the default case.
                scrollMode = (NestedScrollViewInsets) CollectionsKt.getOrNull(NestedScrollViewInsets.ENTRIES, array.getInt(R.styleable.UiNestedScrollView_uiNestedScrollViewInsets, -1));
            } finally {
                array.recycle();
            }
        } else {
            scrollMode = null;
        }

        // 1-based position of the mode, -1 when none is set
        int m = scrollMode == null ? -1 : scrollMode.ordinal() + 1;
        // Positions map as follows: -1 gets the default decoration, 1 the default insets, 2 8dp in
        // the last slot only, and 3 list spacing in the second and fourth slots; any other
        // position throws.
        if (m == -1) {
            DecorationApplier.applyDefault(this);
            return;
        }

        if (m == 1) {
            DecorationApplier.apply(this, LayoutTarget.SCROLL_VERTICAL, DecorationInsets.DEFAULT);
            return;
        }

        if (m != 2) {
            if (m != 3) throw new NoWhenBranchMatchedException();

            // If the list spacing resolves to 16px, for example, the insets become (0, 16, 0, 16).
            int spacing =
                context.getResources().getDimensionPixelSize(R.dimen.ui_list_spacing);

            DecorationApplier.apply(
                this,
                LayoutTarget.SCROLL_VERTICAL,
                new DecorationInsets(
                    0,
                    spacing,
                    0,
                    spacing));
            return;
        }

        // Only position 2 reaches this point, because every other case has returned or thrown
        // above.
        int dp8 = context.getResources().getDimensionPixelSize(R.dimen.ui_spacing_dp8);

        DecorationApplier.apply(
            this,
            LayoutTarget.SCROLL_VERTICAL,
            new DecorationInsets(0, 0, 0, dp8));
    }

	public final CompositeDisposable getCompositeDisposable() {
		return compositeDisposable;
	}

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // dispose ends every subscription added so far; RxJava disposes anything added afterwards
        // at once.
        compositeDisposable.dispose();
    }
}
