/*
 * A square image view for one emoji that can fill a small triangle in its bottom-right corner.
 * onSizeChanged rebuilds the triangle path from the new size. onDraw paints that path over the
 * image, but only while showOutline is set and a drawable is present. A pending load task is
 * cancelled and dropped when the view leaves the window. Click and long-click listeners are stored
 * here for other code to read and replace.
 */
package com.vanniktech.emoji.internal;

import A4.EmojiSource;

import E4.EmojiLoadTask;
import E4.OnEmojiLongClickListener;

import F4.OnEmojiClickListener;

import android.content.Context;
import android.util.AttributeSet;

import kotlin.jvm.internal.Intrinsics;

public final class EmojiImageView extends androidx.appcompat.widget.AppCompatImageView
{

    public static final int DEFAULT_STATE = 0;
    public final android.graphics.Paint fillPaint;
    public final android.graphics.Path outlinePath;
    public final android.graphics.Point pointBase;
    public final android.graphics.Point pointCorner;
    public final android.graphics.Point pointTop;
    /**
     * While false, onDraw paints only the image and never the triangle.
     */
    public boolean showOutline;
    /**
     * The pending load for this view, if any; onDetachedFromWindow cancels it and clears the
     * field.
     */
    public EmojiLoadTask task;
    public OnEmojiClickListener clickListener;
    public OnEmojiLongClickListener longClickListener;
    public EmojiSource emojiSource;

    public EmojiImageView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        fillPaint = new android.graphics.Paint();
        // Fill style with anti-aliasing, so the triangle is solid and its diagonal edge is
        // smoothed. No color is set here.
        fillPaint.setStyle(android.graphics.Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        outlinePath = new android.graphics.Path();
        pointTop = new android.graphics.Point();
        pointCorner = new android.graphics.Point();
        pointBase = new android.graphics.Point();
    }

    public final OnEmojiClickListener getClickListener$emoji_release()
    {
        return clickListener;
    }

    public final OnEmojiLongClickListener getLongClickListener$emoji_release()
    {
        return longClickListener;
    }

    @Override
    public final void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        if (task != null)
        {
            // Passing true allows a running task to be interrupted. Clearing the field makes a
            // later detach a no-op.
            task.cancel(true);
        }
        task = null;
    }

    @Override
    public final void onDraw(android.graphics.Canvas canvas)
    {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(canvas, "canvas");
        // The triangle is drawn after super.onDraw, so it lies on top of the emoji image.
        super.onDraw(canvas);
        if (showOutline && getDrawable() != null)
        {
            canvas.drawPath(outlinePath, fillPaint);
        }
    }

    @Override
    public final void onMeasure(int i, int j)
    {
        super.onMeasure(i, j);
        // The measured width is reused as the height, so the view is always square whatever height
        // the parent offered.
        i = getMeasuredWidth();
        setMeasuredDimension(i, i);
    }

    @Override
    public final void onSizeChanged(int i, int j, int k, int l)
    {
        super.onSizeChanged(i, j, k, l);
        // Small triangle in the bottom right corner of the view.
        pointTop.x = i;
        // Integer division runs before the multiplication. For a 64 by 64 view, the top is at (64,
        // 50), the corner at (64, 64) and the base at (50, 64), because 64 / 6 is 10.
        pointTop.y = (j / 6) * 5;
        pointCorner.x = i;
        pointCorner.y = j;
        pointBase.x = (i / 6) * 5;
        pointBase.y = j;
        // rewind drops the old triangle, so repeated size changes never stack shapes in the path.
        outlinePath.rewind();
        outlinePath.moveTo(pointTop.x, pointTop.y);
        outlinePath.lineTo(pointCorner.x, pointCorner.y);
        outlinePath.lineTo(pointBase.x, pointBase.y);
        outlinePath.close();
    }

    public final void setClickListener$emoji_release(OnEmojiClickListener onemojiclicklistener)
    {
        clickListener = onemojiclicklistener;
    }

    public final void setLongClickListener$emoji_release(OnEmojiLongClickListener onemojilongclicklistener)
    {
        longClickListener = onemojilongclicklistener;
    }
}
