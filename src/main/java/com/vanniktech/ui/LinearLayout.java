/*
 * An android.widget.LinearLayout that reads one enum attribute at construction to choose
 * decoration insets, and that owns a CompositeDisposable disposed on detach. The attribute's
 * integer indexes LinearLayoutInsets.ENTRIES, and the chosen entry's position picks a branch.
 * EmptyStateView extends this class, so it inherits both behaviours.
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
 * A [LinearLayout] that applies insets chosen by its XML attribute and disposes its
 * subscriptions when detached.
 */

public class LinearLayout extends android.widget.LinearLayout {

    public final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public LinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        LinearLayoutInsets layoutMode;
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.UiLinearLayout);
            try {
                // An absent attribute (-1) or an index past the end makes getOrNull return null,
                // which is treated as no mode.
                layoutMode = (LinearLayoutInsets) CollectionsKt.getOrNull(LinearLayoutInsets.ENTRIES, array.getInt(R.styleable.UiLinearLayout_uiLinearLayoutInsets, -1));
            } finally {
                array.recycle();
            }
        } else {
            layoutMode = null;
        }

        // 1-based position of the mode, -1 when none is set
        int m = layoutMode == null ? -1 : layoutMode.ordinal() + 1;
        // No mode and position 1 both leave the layout without decoration.
        if (m == -1 || m == 1) return;

        // Positions 2 and 3 share the default insets and differ only in target: 2 decorates as a
        // root, 3 as the inner part of a toolbar.
        DecorationInsets decorationInsets = DecorationInsets.DEFAULT;
        if (m != 2) {
            if (m != 3) {
                // Position 4 uses 8dp in every slot; any later position has no branch and throws.
                if (m != 4) throw new NoWhenBranchMatchedException();

                int dp8 = context.getResources().getDimensionPixelSize(R.dimen.ui_spacing_dp8);
                DecorationApplier.apply(
                    this,
                    LayoutTarget.TOOLBAR_INNER,
                    new DecorationInsets(dp8, dp8, dp8, dp8));
                return;
            }

            DecorationApplier.apply(this, LayoutTarget.TOOLBAR_INNER, decorationInsets);
            return;
        }

        DecorationApplier.apply(this, LayoutTarget.ROOT, decorationInsets);
    }

    public final CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Once disposed, RxJava disposes later additions immediately, so subscriptions must not be
        // added after the view has been detached.
        compositeDisposable.dispose();
    }
}
