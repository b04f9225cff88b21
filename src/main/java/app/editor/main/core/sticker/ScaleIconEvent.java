/*
 * Each move rebuilds the transform from StickerView's downMatrix, downX and downY. Scale and
 * rotation are therefore measured from the start of the drag and never build up across moves.
 */
package app.editor.main.core.sticker;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.fenrania.pic.tangler.Sticker.StickerView;

// Scales and rotates the current sticker about its centre while the icon is dragged.
public class ScaleIconEvent implements IconEvent {

    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    public void onActionMove(StickerView stickerView, MotionEvent event) {
        StickerDrawable sticker = stickerView.currentSticker;
        // Start again from the matrix saved at ACTION_DOWN; the centre stays where it was then.
        sticker.matrix.set(stickerView.downMatrix);
        PointF center = sticker.getCenter();
        float downDx = stickerView.downX - center.x;
        float downDy = stickerView.downY - center.y;
        float dx = event.getX() - center.x;
        float dy = event.getY() - center.y;
        // Finger distance to the centre over the distance at down gives the scale; the change in
        // angle gives the rotation.
        float scale = (float) (Math.hypot(dx, dy) / Math.hypot(downDx, downDy));
        // For example, a finger that started 100 px right of the centre and is now 200 px below it
        // gives a scale of 200/100 = 2 and a turn of +90 degrees, which is clockwise on screen
        // because y grows downward.
        float degrees = (float) Math.toDegrees(Math.atan2(dy, dx) - Math.atan2(downDy, downDx));
        // Both steps use the same centre and the scale is uniform, so applying scale before rotate
        // gives the same result as the reverse order.
        sticker.matrix.postScale(scale, scale, center.x, center.y);
        sticker.matrix.postRotate(degrees, center.x, center.y);
        stickerView.invalidate();
    }

    public void onActionUp(StickerView stickerView, MotionEvent event) {
    }
}
