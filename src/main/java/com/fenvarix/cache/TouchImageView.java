/*
 * Adds pinch zoom and one-finger panning to an image view by driving its image matrix. Every touch
 * goes first to a ScaleGestureDetector, whose listener scales the matrix around the gesture's
 * focus. onTouchEvent then pans by the finger's movement while zoomed in and not mid-pinch.
 */
package com.fenvarix.cache;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView the user can zoom with two fingers (1x to 4x) and drag while zoomed in.
 */
public class TouchImageView extends AppCompatImageView {
    private static final float MAX_ZOOM = 4f;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float zoom = 1f, lastX, lastY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The step is clamped so zoom stays between 1 and 4. At zoom 3 a step of 1.5 is
                // cut to 4/3, reaching exactly 4; at zoom 2 a step of 0.3 is raised to 0.5, back
                // to 1.
                float factor = Math.max(1f / zoom, Math.min(detector.getScaleFactor(), MAX_ZOOM / zoom));
                zoom *= factor;
                // Zooming starts from the fitted image as the layout shows it.
                if (getScaleType() != ScaleType.MATRIX) {
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress() && zoom > 1f) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            setImageMatrix(matrix);
        }
        // Updated on every event, including the first touch, so the next move measures from the
        // latest finger position.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
