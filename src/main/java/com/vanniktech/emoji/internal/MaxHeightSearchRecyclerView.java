package com.vanniktech.emoji.internal;

import android.content.Context;
import android.util.AttributeSet;

import kotlin.jvm.internal.Intrinsics;

public final class MaxHeightSearchRecyclerView extends androidx.recyclerview.widget.RecyclerView
{

    public MaxHeightSearchRecyclerView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        Intrinsics.checkNotNullParameter(context, "context");
        setClipToPadding(false);
    }

    @Override
    public final void onMeasure(int i, int j)
    {
        // The height is capped with AT_MOST at a dimension resource, so the list grows with its
        // content up to that limit. The width spec passes through unchanged.
        super.onMeasure(i, android.view.View.MeasureSpec.makeMeasureSpec(getContext().getResources().getDimensionPixelSize(0x7f0700a6), 0x80000000));
    }
}
