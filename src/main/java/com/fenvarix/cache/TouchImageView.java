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
    private final Matrix baseMatrix = new Matrix();
    private float zoom = 1f, lastX, lastY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = Math.max(1f / zoom, Math.min(detector.getScaleFactor(), MAX_ZOOM / zoom));
                boolean backToFit = detector.getScaleFactor() <= 1f / zoom;
                zoom = backToFit ? 1f : zoom * factor;
                // Zooming starts from the fitted image as the layout shows it.
                if (getScaleType() != ScaleType.MATRIX) {
                    baseMatrix.set(getImageMatrix());
                    matrix.set(baseMatrix);
                    setScaleType(ScaleType.MATRIX);
                }
                if (backToFit) {
                    matrix.set(baseMatrix);
                } else {
                    matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                }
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
        int index = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        lastX = event.getX(index);
        lastY = event.getY(index);
        return true;
    }
}
