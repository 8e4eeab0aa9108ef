/*
 * A ConstraintLayout that reads one enum attribute at construction to decide which insets, if any,
 * DecorationApplier adds, and that keeps a CompositeDisposable disposed on detach. The attribute's
 * integer picks an entry of ConstraintLayoutInsets.ENTRIES by index, and that entry's position
 * then selects the decoration branch.
 */
package com.vanniktech.ui;

import views.DecorationApplier;
import views.DecorationInsets;
import views.LayoutTarget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.vanniktech.feature.R;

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
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.UiConstraintLayout);
            try {
                // A missing attribute reads as -1, and an index past the end of ENTRIES also makes
                // getOrNull return null, so both end up as "no mode" instead of throwing.
                layoutMode = (ConstraintLayoutInsets) CollectionsKt.getOrNull(ConstraintLayoutInsets.ENTRIES, array.getInt(R.styleable.UiConstraintLayout_uiConstraintLayoutInsets, -1));
            } finally {
                // Recycling in finally returns the TypedArray even when the lookup throws.
                array.recycle();
            }
        } else {
            layoutMode = null;
        }

        // 1-based position of the mode, -1 when none is set
        int m = layoutMode == null ? -1 : layoutMode.ordinal() + 1;
        // Position -1 (no mode) and position 1 both leave the layout undecorated; position 2
        // applies default root insets, and position 3 applies toolbar-inner insets.
        if (m != -1 && m != 1) {
            if (m != 2) {
                // Any later position has no branch and fails construction.
                if (m != 3) throw new NoWhenBranchMatchedException();

                int dp8 = context.getResources().getDimensionPixelSize(R.dimen.ui_spacing_dp8);
                // Every slot gets the same 8dp spacing resource, converted to whole pixels.
                DecorationApplier.apply(
                    this,
                    LayoutTarget.TOOLBAR_INNER,
                    new DecorationInsets(dp8, dp8, dp8, dp8));
                return;
            }

            DecorationApplier.apply(this, LayoutTarget.ROOT, DecorationInsets.DEFAULT);
        }
    }

    public final CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After this dispose, RxJava disposes anything added later at once, so a layout reattached
        // to a window cannot collect new subscriptions here.
        compositeDisposable.dispose();
    }
}
