/*
 * Works with three matrices: baseMatrix fits the drawable into the padded view, suppMatrix holds
 * the user's zoom and pan on top of it, and drawMatrix, their product, is what the ImageView draws
 * with. Each gesture changes only suppMatrix and then calls applyMatrix. applyMatrix pulls the
 * picture back against the view edges before setting the image matrix. update resets both matrices
 * and refits, so it has to run again whenever the drawable or the view size changes, as PhotoView
 * does.
 */
package com.velvora.community.widget.photoviews.zoom;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Zoom for an ImageView: the picture starts fitted to the view (centred), pinch zooms between 1x
 * and 3x, a double tap toggles 2x, a drag moves a zoomed picture, and a single tap goes to the
 * OnViewTapListener.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    /**
     * These limits apply to suppMatrix, so they are relative to the fitted size, not to the
     * image's own pixels.
     */
    private static final float MAX_SCALE = 3.0f;
    private static final float DOUBLE_TAP_SCALE = 2.0f;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final float[] matrixValues = new float[9];
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private OnViewTapListener viewTapListener;

    public PhotoViewAttacher(ImageView view) {
        imageView = view;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        scaleDetector = new ScaleGestureDetector(view.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // The factor is clamped so the scale stays within 1 to 3. For example, at
                        // 2.5x a factor of 1.5 becomes 3 / 2.5 = 1.2, and at 1.1x a factor of 0.5
                        // becomes 1 / 1.1, about 0.91.
                        float factor = detector.getScaleFactor();
                        float scale = getScale();
                        if (scale * factor > MAX_SCALE) {
                            factor = MAX_SCALE / scale;
                        } else if (scale * factor < 1f) {
                            factor = 1f / scale;
                        }
                        suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                        applyMatrix();
                        return true;
                    }
                });
        gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Taking the down event lets the detector follow the gesture on into taps, double
                // taps and scrolls.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A single tap is reported only once no second tap follows, so a double tap does
                // not also count as a single one.
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(imageView, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // At 1x the factor is 2 and the tapped point stays in place; at 2x or more the
                // zoom drops back to the fitted view.
                if (scale < DOUBLE_TAP_SCALE) {
                    float factor = DOUBLE_TAP_SCALE / scale;
                    suppMatrix.postScale(factor, factor, e.getX(), e.getY());
                } else {
                    suppMatrix.reset();
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!scaleDetector.isInProgress()) {
                    // distanceX and distanceY are the last position minus the new one, hence the
                    // negation, so the picture moves with the finger.
                    suppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    /**
     * Fits the current drawable to the view again and drops any zoom.
     */
    void update() {
        Drawable drawable = imageView.getDrawable();
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        suppMatrix.reset();
        // Before layout, or for a drawable without an intrinsic size, baseMatrix stays the
        // identity.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && viewWidth > 0 && viewHeight > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    float getScale() {
        suppMatrix.getValues(matrixValues);
        // Only MSCALE_X is read. That equals the zoom because suppMatrix is only ever scaled
        // uniformly, translated or reset.
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * Keeps the picture on screen: centred along a side where it is smaller than the view,
     * otherwise with no gap at the edges.
     */
    private void applyMatrix() {
        Drawable drawable = imageView.getDrawable();
        // drawMatrix is built once to see where the picture lands, then again after the correction
        // has been folded into suppMatrix.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(displayRect);
            int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
            int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
            float dx = 0;
            float dy = 0;
            // Example: a view 1000 wide and a picture 600 wide at left 100 give dx = (1000 - 600)
            // / 2 - 100 = 100, which centres it. A picture 1500 wide at left 50 gives dx = -50,
            // which closes the left gap.
            if (displayRect.width() <= viewWidth) {
                dx = (viewWidth - displayRect.width()) / 2 - displayRect.left;
            } else if (displayRect.left > 0) {
                dx = -displayRect.left;
            } else if (displayRect.right < viewWidth) {
                dx = viewWidth - displayRect.right;
            }
            if (displayRect.height() <= viewHeight) {
                dy = (viewHeight - displayRect.height()) / 2 - displayRect.top;
            } else if (displayRect.top > 0) {
                dy = -displayRect.top;
            } else if (displayRect.bottom < viewHeight) {
                dy = viewHeight - displayRect.bottom;
            }
            // The correction is stored in suppMatrix, so the next gesture starts from the
            // corrected position.
            suppMatrix.postTranslate(dx, dy);
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
        }
        imageView.setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (imageView.getDrawable() == null) {
            return false;
        }
        ViewParent parent = v.getParent();
        // This is decided once per gesture, at the down event, from the zoom at that moment.
        if (parent != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A zoomed picture keeps the drag for itself instead of letting the pager turn.
            parent.requestDisallowInterceptTouchEvent(getScale() > 1f);
        }
        // The scale detector runs first, so isInProgress is current when onScroll checks it.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Because every event is consumed, the view's own click handling never runs.
        return true;
    }
}
