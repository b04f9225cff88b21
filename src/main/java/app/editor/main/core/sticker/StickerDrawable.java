/*
 * Pairs a drawable with a matrix that places it on a view. The drawable keeps its bounds in its
 * own coordinates, and every query converts between those and view coordinates. Corners and centre
 * go forward through the matrix, hit tests go back through its inverse, and drawing concatenates
 * the matrix onto the canvas.
 */
package app.editor.main.core.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class StickerDrawable {

    public Drawable drawable;
    // Maps the drawable's bounds onto the sticker view.
    public Matrix matrix = new Matrix();

    public StickerDrawable(Drawable drawable) {
        this.drawable = drawable;
        // Bounds set by the caller are kept; otherwise the drawable is drawn at its own size.
        if (drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
    }

    // Corners as x,y pairs mapped through the matrix: 0 top-left, 1 top-right, 2 bottom-left,
    // 3 bottom-right.
    public float[] getCorners() {
        Rect b = this.drawable.getBounds();
        float[] points = {b.left, b.top, b.right, b.top, b.left, b.bottom, b.right, b.bottom};
        this.matrix.mapPoints(points);
        return points;
    }

    // Centre of the drawable mapped through the matrix.
    public PointF getCenter() {
        Rect b = this.drawable.getBounds();
        float[] point = {b.exactCenterX(), b.exactCenterY()};
        this.matrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    /**
     * Save and restore keep this sticker's matrix from applying to whatever the canvas draws next,
     * such as the next sticker or the border.
     */
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(this.matrix);
        this.drawable.draw(canvas);
        canvas.restore();
    }

    // True when the view point falls inside the transformed drawable.
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix that can't be inverted, for example one scaled by zero, flattens the sticker,
        // so no point counts as inside.
        if (!this.matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return new RectF(this.drawable.getBounds()).contains(point[0], point[1]);
    }
}
