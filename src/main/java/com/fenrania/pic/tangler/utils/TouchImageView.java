/*
 * Keeps one matrix that both gestures change: the scale detector multiplies it about the pinch
 * focus, and one-finger moves add the step since the last event. Each change is pushed to the view
 * with setImageMatrix. On the first touch the picture's fitted matrix becomes the starting matrix,
 * so the first gesture continues from what was shown instead of jumping.
 */
package com.fenrania.pic.tangler.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

// Image view whose picture is dragged with one finger and pinch-zoomed with two.
public class TouchImageView extends AppCompatImageView {

    /**
     * Owned here; the view only sees it through setImageMatrix, which is called again after every
     * change.
     */
    private Matrix matrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Zoom about the point between the fingers.
                TouchImageView.this.matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(TouchImageView.this.matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The layout's scale type fits the picture until the first touch; from then on the matrix
        // starts from that fitted one.
        if (getScaleType() != ScaleType.MATRIX) {
            this.matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
            setImageMatrix(this.matrix);
        }
        // The detector sees every event first. Dragging runs only with one pointer, so a
        // two-finger move scales the picture without also dragging it.
        this.scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            this.lastX = event.getX();
            this.lastY = event.getY();
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            // Dragging goes on from the finger that stays down.
            int index = event.getActionIndex() == 0 ? 1 : 0;
            this.lastX = event.getX(index);
            this.lastY = event.getY(index);
        } else if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
            this.matrix.postTranslate(event.getX() - this.lastX, event.getY() - this.lastY);
            setImageMatrix(this.matrix);
            this.lastX = event.getX();
            this.lastY = event.getY();
        }
        // Always true, so the view keeps receiving the rest of the gesture after ACTION_DOWN.
        return true;
    }
}
