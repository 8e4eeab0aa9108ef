// Stand-in for com.ortiz.touchview.TouchImageView (the TouchImageView library), which is not served to
// this build: an ImageView that fits its image in the centre and lets the user pinch-zoom (1x to 4x),
// drag the zoomed image and double-tap back to the fitted size.
package com.ortiz.touchview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class TouchImageView extends AppCompatImageView {
  private static final float MAX_ZOOM = 4f;

  // Not final: the super constructor may set a drawable before these fields are initialised.
  private Matrix baseMatrix;
  private Matrix zoomMatrix;
  private float currentZoom = 1f;
  private ScaleGestureDetector scaleDetector;
  private GestureDetector gestureDetector;

  public TouchImageView(@NonNull Context context) {
    this(context, null);
  }

  public TouchImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TouchImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    baseMatrix = new Matrix();
    zoomMatrix = new Matrix();
    super.setScaleType(ScaleType.MATRIX);
    scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
      @Override public boolean onScale(@NonNull ScaleGestureDetector detector) {
        float target = Math.max(1f, Math.min(MAX_ZOOM, currentZoom * detector.getScaleFactor()));
        float factor = target / currentZoom;
        currentZoom = target;
        zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        applyMatrix();
        return true;
      }
    });
    // No fling here; the library keeps the image moving after a fast drag.
    gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
      @Override public boolean onDown(@NonNull MotionEvent e) {
        return true;
      }

      @Override public boolean onScroll(@Nullable MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
        if (currentZoom > 1f) {
          zoomMatrix.postTranslate(-distanceX, -distanceY);
          applyMatrix();
        }
        return true;
      }

      // Always resets here; the library's double tap zooms in when the image is at its fitted
      // size.
      @Override public boolean onDoubleTap(@NonNull MotionEvent e) {
        resetZoom();
        return true;
      }
    });
    resetZoom();
  }

  /** The zoom relative to the fitted image: 1 when not zoomed. */
  public float getCurrentZoom() {
    return currentZoom;
  }

  /** Back to the image fitted in the centre. */
  public void resetZoom() {
    if (baseMatrix == null) {
      return;
    }
    currentZoom = 1f;
    zoomMatrix.reset();
    baseMatrix.reset();
    Drawable drawable = getDrawable();
    int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
    int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
    if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0 && viewWidth > 0 && viewHeight > 0) {
      baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()), new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
    }
    applyMatrix();
  }

  /**
   * The argument is ignored and the image is always fitted centred; the library keeps a requested
   * type such as CENTER_CROP.
   */
  @Override public void setScaleType(@Nullable ScaleType scaleType) {
    // Zooming needs the matrix scale type; the fitted start replaces the others.
    super.setScaleType(ScaleType.MATRIX);
  }

  @Override public void setImageDrawable(@Nullable Drawable drawable) {
    super.setImageDrawable(drawable);
    resetZoom();
  }

  @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    resetZoom();
  }

  @Override public boolean onTouchEvent(@NonNull MotionEvent event) {
    if (getDrawable() == null) {
      return super.onTouchEvent(event);
    }
    scaleDetector.onTouchEvent(event);
    gestureDetector.onTouchEvent(event);
    return true;
  }

  private void applyMatrix() {
    Matrix matrix = new Matrix(baseMatrix);
    matrix.postConcat(zoomMatrix);
    Drawable drawable = getDrawable();
    if (drawable != null) {
      // Keeps the zoomed image covering the view, or centred where it is smaller than the view.
      RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
      matrix.mapRect(bounds);
      int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
      int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
      float dx = correction(bounds.left, bounds.right, viewWidth);
      float dy = correction(bounds.top, bounds.bottom, viewHeight);
      zoomMatrix.postTranslate(dx, dy);
      matrix.postTranslate(dx, dy);
    }
    setImageMatrix(matrix);
  }

  private static float correction(float start, float end, int size) {
    if (end - start <= size) {
      return (size - (end - start)) / 2f - start;
    } else if (start > 0) {
      return -start;
    } else if (end < size) {
      return size - end;
    }
    return 0f;
  }
}
