/*
 * Keeps three matrices: baseMatrix fits the drawable into the view, suppMatrix gathers the user's
 * zoom, move and turn in view coordinates, and drawMatrix, base followed by supp, is the one
 * handed to the view. Every touch passes through onTouch, which feeds rotate, the scale detector
 * and the gesture detector in that order. Each of these adds to suppMatrix and calls applyMatrix,
 * which pulls the picture back on screen. Layout passes call update, which resets all user
 * changes, only when the view size, the drawable or its intrinsic size has changed.
 */
package com.sc.lk.education.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * Makes an ImageView zoomable: pinch or double-tap to zoom (1x to 3x), drag to move, and, when
 * rotatable, turn with two fingers; with toRightAngle a turn settles on the nearest quarter turn
 * when the fingers lift. The picture is fitted and centred whenever the view or its drawable
 * changes size. Taps and long presses still reach the view's own listeners.
 */
public class PhotoViewAttacher implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Zoom bounds are measured on suppMatrix alone, so 1 means the fitted size, not the drawable's
     * pixel size.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;

    private final ImageView imageView;
    /**
     * Fit-and-centre transform from drawable to view, rebuilt only in update.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * User transform applied after baseMatrix; its scale is what getScale reports and what
     * MIN_SCALE and MAX_SCALE bound.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Recomputed from the other two on every apply; the view is given this one.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Reused buffers, so touch handling does not allocate: rect holds the mapped picture bounds
     * and values is used to read suppMatrix.
     */
    private final RectF rect = new RectF();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private boolean rotatable = true;
    private boolean toRightAngle = false;
    /**
     * Sum of all turn steps in degrees since the last update, used to find the nearest quarter
     * turn; it is not wrapped, so it can pass 360.
     */
    private float rotation = 0f;
    /**
     * Angle of the line between the first two pointers on the previous move, or NaN when no
     * two-finger turn is under way, so the first sample only sets a start.
     */
    private float lastAngle = Float.NaN;
    /**
     * Sizes and drawable seen at the last update; onGlobalLayout compares against them to skip
     * refits on layout passes that change nothing.
     */
    private int lastViewWidth, lastViewHeight, lastDrawableWidth, lastDrawableHeight;
    private Drawable lastDrawable;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        // MATRIX scale type makes the view draw through setImageMatrix; with any other scale type
        // the matrices would have no effect.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        // Replaces any touch listener already on the view; clicks are re-issued from the gesture
        // detector instead.
        imageView.setOnTouchListener(this);
        // Refits on later layouts, since at construction the view may not be measured yet and have
        // width 0.
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Clamps the product to 1..3 and scales by target over scale: at 2.8 with factor
                // 1.2 the target is 3, so the step is 3/2.8, about 1.07, and lands exactly on the
                // bound.
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                suppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Drags are ignored while a pinch is in progress, so two-finger motion does not
                // also pan; the distances are previous minus current position, hence the negation.
                if (!scaleDetector.isInProgress()) {
                    suppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Below 2, a double tap zooms to 2 around the tap; at 2 or above it returns to 1,
                // so from 2.5 the step is 1/2.5, which is 0.4.
                float target = scale < MID_SCALE ? MID_SCALE : MIN_SCALE;
                suppMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // The view's own click listeners fire only after the detector rules out a double
                // tap, because this listener consumes every touch.
                PhotoViewAttacher.this.imageView.performClick();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                PhotoViewAttacher.this.imageView.performLongClick();
            }
        });
        // Fits at once in case the view is already laid out; otherwise the layout listener fits it
        // later.
        update();
    }

    /**
     * Takes effect from the next touch; a turn already applied stays.
     */
    public void setRotatable(boolean rotatable) {
        this.rotatable = rotatable;
    }

    /**
     * Snapping happens only while rotatable is also true, and switching it on does not snap the
     * current turn until the fingers next lift.
     */
    public void setToRightAngle(boolean toRightAngle) {
        this.toRightAngle = toRightAngle;
    }

    @Override
    public void onGlobalLayout() {
        Drawable drawable = imageView.getDrawable();
        // Comparing cached values keeps the user's zoom through layouts that change nothing; a new
        // drawable of the same size still counts as a change because drawables are compared by
        // identity.
        if (drawable != lastDrawable || imageView.getWidth() != lastViewWidth || imageView.getHeight() != lastViewHeight
                || (drawable != null && (drawable.getIntrinsicWidth() != lastDrawableWidth
                || drawable.getIntrinsicHeight() != lastDrawableHeight))) {
            update();
        }
    }

    /**
     * Fits the drawable into the view again and drops any zoom, move or turn.
     */
    private void update() {
        Drawable drawable = imageView.getDrawable();
        lastDrawable = drawable;
        lastViewWidth = imageView.getWidth();
        lastViewHeight = imageView.getHeight();
        // Clears the user transform and the turn count before refitting, so every refit starts
        // upright at scale 1.
        suppMatrix.reset();
        rotation = 0f;
        baseMatrix.reset();
        // With no drawable, an unmeasured view or a drawable without an intrinsic size, the
        // identity matrix is set and the sizes are recorded, so a later layout with real sizes
        // differs from them and refits.
        if (drawable == null || lastViewWidth == 0 || lastViewHeight == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            lastDrawableWidth = drawable == null ? 0 : drawable.getIntrinsicWidth();
            lastDrawableHeight = drawable == null ? 0 : drawable.getIntrinsicHeight();
            imageView.setImageMatrix(baseMatrix);
            return;
        }
        lastDrawableWidth = drawable.getIntrinsicWidth();
        lastDrawableHeight = drawable.getIntrinsicHeight();
        // CENTER scales by the smaller of the two ratios and centres: a 400x200 drawable in a
        // 1000x1000 view scales by 2.5 to 1000x500 and shifts down 250.
        baseMatrix.setRectToRect(new RectF(0, 0, lastDrawableWidth, lastDrawableHeight),
                new RectF(0, 0, lastViewWidth, lastViewHeight), Matrix.ScaleToFit.CENTER);
        applyMatrix();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With no drawable the touch is not consumed, so the view handles it normally.
        if (imageView.getDrawable() == null) {
            return false;
        }
        // The turn is read before the detectors, so a turn and a pinch by the same two fingers
        // apply in the same event.
        if (rotatable) {
            rotate(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // On lift or cancel the total turn rounds to the nearest multiple of 90, and the
        // difference is turned about the view centre: 130 degrees rounds to 90, so the picture
        // turns back 40.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && rotatable && toRightAngle) {
            float target = Math.round(rotation / 90f) * 90f;
            suppMatrix.postRotate(target - rotation, imageView.getWidth() / 2f, imageView.getHeight() / 2f);
            rotation = target;
            applyMatrix();
        }
        // The parent is kept from taking the gesture while zoomed in or while more than one finger
        // is down, so an enclosing scrolling parent gets one-finger drags only at scale 1.
        if (v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE || event.getPointerCount() > 1);
        }
        // Because every touch is consumed here, taps are re-sent through performClick and
        // performLongClick.
        return true;
    }

    private void rotate(MotionEvent event) {
        // Fewer than two pointers, or a pointer lifting, clears the start angle, so the next
        // two-finger move begins afresh instead of jumping by the angle between the old and new
        // fingers.
        if (event.getPointerCount() < 2 || event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            lastAngle = Float.NaN;
            return;
        }
        // Direction of the line from pointer 0 to pointer 1, in degrees between -180 and 180.
        float angle = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
        if (!Float.isNaN(lastAngle)) {
            float delta = angle - lastAngle;
            float focusX = (event.getX(0) + event.getX(1)) / 2;
            float focusY = (event.getY(0) + event.getY(1)) / 2;
            // Turns about the midpoint of the two fingers and adds the same step to rotation, so
            // the snap knows the total.
            suppMatrix.postRotate(delta, focusX, focusY);
            rotation += delta;
            applyMatrix();
        }
        lastAngle = angle;
    }

    private float getScale() {
        suppMatrix.getValues(values);
        // Length of suppMatrix's first column, which gives the zoom whatever the turn: a 2x zoom
        // turned 90 degrees has scaleX 0 and skewY 2, which gives 2.
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    /**
     * Keeps the picture on screen: centred on an axis where it is smaller than the view, its edges
     * no further in than the view's where it is larger.
     */
    private void applyMatrix() {
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            // Maps the drawable's full bounds through base and then supp to find where the picture
            // lands in the view; for a turned picture this is its bounding box.
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
            rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float viewWidth = imageView.getWidth();
            float viewHeight = imageView.getHeight();
            float dx = 0, dy = 0;
            // A picture 1500 wide in a 1000-wide view with its left edge at 100 gets dx of -100,
            // pinning that edge; a picture 600 wide gets 200 minus its left, which centres it.
            if (rect.width() <= viewWidth) {
                dx = (viewWidth - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < viewWidth) {
                dx = viewWidth - rect.right;
            }
            if (rect.height() <= viewHeight) {
                dy = (viewHeight - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < viewHeight) {
                dy = viewHeight - rect.bottom;
            }
            // The correction goes into suppMatrix and not only into the drawn matrix, so later
            // gestures start from the corrected position.
            suppMatrix.postTranslate(dx, dy);
        }
        // Rebuilt after the correction so the view draws the adjusted transform.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }
}
