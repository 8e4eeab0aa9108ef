/*
 * A RecyclerView whose height is capped by a dimension resource. On every measure pass the
 * parent's height spec is replaced by an AT_MOST spec of that size, and the width spec passes
 * through unchanged.
 */
package com.vanniktech.emoji.internal;

import android.content.Context;
import android.util.AttributeSet;

import com.vanniktech.feature.R;

import kotlin.jvm.internal.Intrinsics;

public final class MaxHeightSearchRecyclerView extends androidx.recyclerview.widget.RecyclerView
{

    public MaxHeightSearchRecyclerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        // Lets children draw into the padding area while scrolling.
        setClipToPadding(false);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, android.view.View.MeasureSpec.makeMeasureSpec(getContext().getResources().getDimensionPixelSize(R.dimen.ui_emoji_search_max_height), android.view.View.MeasureSpec.AT_MOST));
    }
}
