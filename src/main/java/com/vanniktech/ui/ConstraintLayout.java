package com.vanniktech.ui;

import B5.ConstraintLayoutInsets;
import views.DecorationApplier;
import views.DecorationInsets;
import views.LayoutTarget;

import theme.StyleableAttrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import kotlin.NoWhenBranchMatchedException;

import kotlin.collections.CollectionsKt;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A [ConstraintLayout] that applies insets chosen by its XML attribute and disposes its
 * subscriptions when detached.
 */

public class ConstraintLayout extends androidx.constraintlayout.widget.ConstraintLayout {

    public final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        ConstraintLayoutInsets layoutMode;
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.CONSTRAINT_LAYOUT);
            try {
                // An attribute value outside the entries yields a null mode, the same as when the
                // attribute is absent.
                layoutMode = (ConstraintLayoutInsets) CollectionsKt.getOrNull(ConstraintLayoutInsets.ENTRIES, array.getInt(0, -1));
            } finally {
                array.recycle();
            }
        } else {
            layoutMode = null;
        }

        // 1-based position of the mode, -1 when none is set
        int m = layoutMode == null ? -1 : layoutMode.ordinal() + 1;
        // No mode and the first mode both leave the layout untouched. The second mode applies root
        // insets with no extra spacing. The third applies toolbar-inner insets plus equal spacing
        // on all four sides. Any further entry throws.
        if (m != -1 && m != 1) {
            if (m != 2) {
                if (m != 3) throw new NoWhenBranchMatchedException();

                LayoutTarget layoutTarget = LayoutTarget.TOOLBAR_INNER;
                int dp8 = context.getResources().getDimensionPixelSize(2131165813);
                DecorationApplier.apply(
                    this,
                    layoutTarget,
                    new DecorationInsets(dp8, dp8, dp8, dp8));
                return;
            }

            DecorationApplier.apply(this, LayoutTarget.ROOT, DecorationInsets.NONE);
        }
    }

    public final CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposes subscriptions on detach, so they must be added again after reattaching.
        compositeDisposable.dispose();
    }
}
