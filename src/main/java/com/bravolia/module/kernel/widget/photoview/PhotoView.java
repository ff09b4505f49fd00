/*
 * Zooms by scaling the view itself through scaleX and scaleY, with the pivot at the pinch focus. A
 * ScaleGestureDetector fed from onTouchEvent multiplies the stored scale by each step's factor.
 * applyScale clamps the result to 1..3 before applying it, and setScale goes through the same path
 * about the view centre. The view claims touches only while a pinch is in progress; otherwise the
 * normal image-view handling decides.
 */
package com.bravolia.module.kernel.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that zooms with a pinch, between its minimum scale (the fitted image) and three
 * times that.
 */
public class PhotoView extends AppCompatImageView {

    private static final float MINIMUM_SCALE = 1f;
    private static final float MAXIMUM_SCALE = 3f;

    private final ScaleGestureDetector scaleDetector;
    private float scale = MINIMUM_SCALE;
    private float focusX;
    private float focusY;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                focusX = detector.getFocusX();
                focusY = detector.getFocusY();
                // Factors compound: from 1, steps of 1.5 and 1.5 give 2.25, and a third step would
                // give 3.375, which clamps to 3.
                applyScale(scale * detector.getScaleFactor());
                return true;
            }
        });
    }

    public float getMinimumScale() {
        return MINIMUM_SCALE;
    }

    public float getScale() {
        return scale;
    }

    /** Zooms about the centre; animate is taken as a request only, the change is immediate. */
    public void setScale(float scale, boolean animate) {
        focusX = getWidth() / 2f;
        focusY = getHeight() / 2f;
        applyScale(scale);
    }

    private void applyScale(float newScale) {
        // The pivot is set after the scale, from the focus stored just before, so each step zooms
        // about the latest focus point.
        scale = Math.max(MINIMUM_SCALE, Math.min(MAXIMUM_SCALE, newScale));
        setScaleX(scale);
        setScaleY(scale);
        setPivotX(focusX);
        setPivotY(focusY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // The detector sees every event first, so it tracks the gesture even when the event is
        // passed on.
        return scaleDetector.isInProgress() || super.onTouchEvent(event);
    }
}
