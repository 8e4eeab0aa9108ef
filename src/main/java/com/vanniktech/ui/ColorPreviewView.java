/*
 * Draws a swatch: a filled circle in the color passed to setColor, outlined by a 4px stroke in the
 * scheme's text color. The circle is recomputed from the view's size on every draw, so it follows
 * resizes without any layout hooks.
 */
package com.vanniktech.ui;

import colors.ColorScheme;

import theme.ThemeResolver;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a circle filled with the preview color and outlined in the theme's text color.
 */

public final class ColorPreviewView extends View {

    public final Paint strokePaint;
	public final Paint fillPaint;

	public final RectF bounds;

    public ColorPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);

		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(4.0f);

		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);

		bounds = new RectF();

		ColorScheme colors = ThemeResolver.schemeOf(this);
		if (colors != null) {
			strokePaint.setColor(colors.textColor());
		}
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);

		float w = (float) getWidth();
		float h = (float) getHeight();
		bounds.set(0.0f, 0.0f, w, h);

		// The radius is a third of the height, so the diameter is two thirds of it; a 90px tall
		// view gets radius 30 and a 60px circle around the center. The width only places the
		// center.
		float radius = h / 3.0f;
		float cx = w / 2.0f;
        float cy = h / 2.0f;

		// The fill goes first so that the stroke, centered on the circle's edge, draws over it.
		canvas.drawCircle(cx, cy, radius, fillPaint);
		canvas.drawCircle(cx, cy, radius, strokePaint);
	}

    public final void setColor(int color) {
        // postInvalidate schedules the redraw and may be called from any thread.
        fillPaint.setColor(color);
        postInvalidate();
    }
}
