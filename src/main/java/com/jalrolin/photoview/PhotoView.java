/*
 * Draws the drawable through one matrix made of two parts: baseMatrix fits the picture into the
 * padded view, and suppMatrix holds the user's zoom and pan on top of that fit. The pinch detector
 * and gesture detector edit suppMatrix and then call applyMatrix, which first shifts suppMatrix to
 * keep the picture in bounds and then sets base followed by supp as the image matrix. A new
 * drawable or a size change rebuilds the fit and clears the zoom. Because getScale reads
 * suppMatrix alone, a scale of 1 means "as fitted".
 */
package com.jalrolin.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * ImageView that shows its picture fitted to the view and lets the user zoom it with a pinch or
 * a double tap (1x, 2x) and drag it while zoomed.
 */
public class PhotoView extends ImageView {

    /**
     * These limits are relative to the fitted size, not to the drawable's pixels, since getScale
     * reads only suppMatrix.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;

    private Matrix baseMatrix;
    private Matrix suppMatrix;
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final float[] values = new float[9];
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseMatrix = new Matrix();
        suppMatrix = new Matrix();
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                if (scale * factor > MAX_SCALE) {
                    // Clamps so the result lands exactly on the limit; at scale 2.5 a factor of
                    // 1.5 would give 3.75, so the factor becomes 3 / 2.5 = 1.2.
                    factor = MAX_SCALE / scale;
                } else if (scale * factor < MIN_SCALE) {
                    factor = MIN_SCALE / scale;
                }
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector keep tracking the gesture, so it can
                // report scrolls and double taps.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // While a pinch is running, scroll events are ignored so the pinch does not also
                // pan the picture.
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                // distanceX and distanceY are the previous position minus the current one, so they
                // are negated to move the picture with the finger.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Toggles between the two levels. The 0.01 tolerance absorbs float drift. At 1.5
                // the factor is 2 / 1.5 ≈ 1.33 toward 2x; at 3 it is 1 / 3, back to 1x, both
                // around the tap point.
                float target = scale < MID_SCALE - 0.01f ? MID_SCALE : MIN_SCALE;
                suppMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        // while zoomed, keep a scrolling parent (e.g. a ViewPager) from taking the drag
        ViewParent parent = getParent();
        if (parent != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The parent is told only on ACTION_DOWN, so the decision holds for the whole gesture.
            parent.requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE + 0.01f);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Consuming every event lets both detectors see the full event sequence.
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    /** Fits the picture to the view (centred, whole picture visible) and drops any zoom. */
    private void resetMatrix() {
        if (baseMatrix == null) {
            // called from the ImageView constructor, before our fields exist
            return;
        }
        baseMatrix.reset();
        suppMatrix.reset();
        Drawable d = getDrawable();
        int viewW = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewH = getHeight() - getPaddingTop() - getPaddingBottom();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && viewW > 0 && viewH > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewW, viewH);
            // CENTER scales uniformly by the smaller ratio and centres the result; a 400x200
            // drawable in a 200x200 view is scaled by 0.5 to 200x100 and moved down by 50.
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        // The bounds correction goes into suppMatrix before composing, so it shows in the same
        // frame.
        checkBounds();
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    /** Keeps the picture on screen: centred when smaller than the view, edges not inside it otherwise. */
    private void checkBounds() {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        int viewW = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewH = getHeight() - getPaddingTop() - getPaddingBottom();
        if (viewW <= 0 || viewH <= 0) {
            return;
        }
        float dx = 0;
        float dy = 0;
        if (rect.width() <= viewW) {
            // A narrow picture is centred; a width of 100 at left 30 in a 200-wide view gives dx =
            // 50 - 30 = 20.
            dx = (viewW - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            // A wider picture must not show a gap, so its left edge is pulled to 0, or its right
            // edge to the view width.
            dx = -rect.left;
        } else if (rect.right < viewW) {
            dx = viewW - rect.right;
        }
        if (rect.height() <= viewH) {
            dy = (viewH - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewH) {
            dy = viewH - rect.bottom;
        }
        suppMatrix.postTranslate(dx, dy);
    }

    private RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return null;
        }
        // The combined matrix is a copy, so baseMatrix is unchanged; displayRect is a reused field
        // and is overwritten on every call.
        Matrix m = new Matrix(baseMatrix);
        m.postConcat(suppMatrix);
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        m.mapRect(displayRect);
        return displayRect;
    }

    private float getScale() {
        suppMatrix.getValues(values);
        // MSCALE_X equals the zoom only because suppMatrix receives nothing but scales and
        // translations, with no rotation or skew.
        return values[Matrix.MSCALE_X];
    }
}
