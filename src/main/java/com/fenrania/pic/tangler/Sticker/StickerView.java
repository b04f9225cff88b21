/*
 * Holds a stack of stickers over the canvas, draws them in list order and lets the user select
 * one, drag it or hand the gesture to an icon on its corners. On touch-down the icons of the
 * current sticker are tested first, then the stickers from the top down. The hit sticker becomes
 * currentSticker, and a copy of its matrix is kept in downMatrix so icon events can work from the
 * state at touch-down. Move events either go to the icon's event or shift the sticker by the step
 * since the last event. Icons are repositioned from the current sticker's corners before every
 * draw and every icon hit test.
 */
package com.fenrania.pic.tangler.Sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.editor.main.core.sticker.StickerDrawable;
import app.editor.main.core.sticker.StickerIcon;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends View {

    // Locked: no border, no icons, touches are ignored. Constrained: a dragged sticker's centre
    // stays inside the view.
    public boolean locked;
    public boolean constrained;
    public StickerListener stickerListener;
    // Stickers in drawing order; the last one is on top.
    public List<StickerDrawable> stickers = new ArrayList<StickerDrawable>();
    /**
     * One set of icons serves every sticker, because only the current sticker shows them.
     */
    public List<StickerIcon> icons = new ArrayList<StickerIcon>();
    /**
     * Selected sticker, or null; removeCurrentSticker, flipCurrentSticker and placeIcons read it
     * without a null check, so a sticker must be selected before they are called.
     */
    public StickerDrawable currentSticker;
    // Saved on ACTION_DOWN for the icon events: the touch point and the current sticker's matrix.
    public float downX;
    public float downY;
    public Matrix downMatrix = new Matrix();
    /**
     * Icon that owns the gesture in progress; it is cleared on ACTION_UP.
     */
    private StickerIcon currentIcon;
    /**
     * Previous touch point, so each move applies only the step since the last event rather than
     * since touch-down.
     */
    private float lastX;
    private float lastY;
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface StickerListener {
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.borderPaint.setColor(Color.WHITE);
        this.borderPaint.setStrokeWidth(3f);
    }

    public void setIcons(List<StickerIcon> icons) {
        // The caller's list is kept as it is, so later changes to it show on the next draw.
        this.icons = icons;
        invalidate();
    }

    // Position 1 centres the sticker and scales it down to fit inside the view. The new sticker
    // becomes the current one.
    public void addSticker(StickerDrawable sticker, int position) {
        // Example: a 400x200 drawable in a 360x300 view gets scale min(1, 0.9, 1.5) = 0.9. Its
        // centre (200,100) is moved to the origin, it is scaled to 360x180, then it is moved to
        // the view centre (180,150). Any other position keeps the matrix the sticker came with.
        if (position == 1) {
            Rect b = sticker.drawable.getBounds();
            float scale = Math.min(1f, Math.min(getWidth() / (float) b.width(), getHeight() / (float) b.height()));
            sticker.matrix.setTranslate(-b.exactCenterX(), -b.exactCenterY());
            sticker.matrix.postScale(scale, scale);
            sticker.matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        }
        // Added last, so it is drawn on top and findSticker finds it first.
        this.stickers.add(sticker);
        this.currentSticker = sticker;
        invalidate();
    }

    public void removeCurrentSticker() {
        // Clearing the selection also hides the border and icons on the next draw.
        this.stickers.remove(this.currentSticker);
        this.currentSticker = null;
        invalidate();
    }

    // Mirrors the current sticker left-right about its own centre.
    public void flipCurrentSticker() {
        Rect b = this.currentSticker.drawable.getBounds();
        // preScale acts in the drawable's own coordinates, so the mirror axis is the drawable's
        // vertical centre line whatever scale or rotation the matrix already holds.
        this.currentSticker.matrix.preScale(-1f, 1f, b.exactCenterX(), b.exactCenterY());
        invalidate();
    }

    // Puts each icon on its corner of the current sticker.
    public void placeIcons() {
        // Corner k sits at indexes 2k and 2k+1; for example, corner 3 (bottom-right) reads entries
        // 6 and 7.
        float[] corners = this.currentSticker.getCorners();
        for (StickerIcon icon : this.icons) {
            icon.x = corners[icon.corner * 2];
            icon.y = corners[icon.corner * 2 + 1];
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn in list order, so later stickers cover earlier ones.
        for (StickerDrawable sticker : this.stickers) {
            sticker.draw(canvas);
        }
        if (this.locked || this.currentSticker == null) {
            return;
        }
        // Border through the four corners, then the icons on their corners.
        float[] c = this.currentSticker.getCorners();
        // Goes round top, right, bottom and left edges; because the corner array is ordered
        // top-left, top-right, bottom-left, bottom-right, the path visits indexes 0, 1, 3, 2.
        canvas.drawLine(c[0], c[1], c[2], c[3], this.borderPaint);
        canvas.drawLine(c[2], c[3], c[6], c[7], this.borderPaint);
        canvas.drawLine(c[6], c[7], c[4], c[5], this.borderPaint);
        canvas.drawLine(c[4], c[5], c[0], c[1], this.borderPaint);
        // Placed on every frame, so the icons move with the sticker.
        placeIcons();
        for (StickerIcon icon : this.icons) {
            icon.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.locked) {
            // Returning false lets the touch fall through to the views below, such as the photo.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = x;
                this.downY = y;
                this.lastX = x;
                this.lastY = y;
                // An icon of the current sticker takes the gesture first, then the topmost
                // sticker under the finger.
                this.currentIcon = findIcon(x, y);
                if (this.currentIcon == null) {
                    // A touch that misses every sticker clears the selection, which hides the
                    // border on the redraw.
                    this.currentSticker = findSticker(x, y);
                }
                invalidate();
                if (this.currentSticker == null) {
                    // Nothing hit: the touch goes on to the views below.
                    return false;
                }
                // The matrix is copied, so the icon keeps the touch-down state while the sticker's
                // own matrix changes.
                this.downMatrix.set(this.currentSticker.matrix);
                if (this.currentIcon != null) {
                    this.currentIcon.iconEvent.onActionDown(this, event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // An icon gesture never also drags the sticker.
                if (this.currentIcon != null) {
                    this.currentIcon.iconEvent.onActionMove(this, event);
                } else if (this.currentSticker != null) {
                    moveCurrentSticker(x - this.lastX, y - this.lastY);
                }
                // Updated on every move, so the next step starts from this point.
                this.lastX = x;
                this.lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                // A plain drag needs nothing on ACTION_UP: the sticker stays where it is and stays
                // selected.
                if (this.currentIcon != null) {
                    this.currentIcon.iconEvent.onActionUp(this, event);
                    this.currentIcon = null;
                }
                break;
        }
        // Once a down has been accepted, every later action of the gesture is consumed.
        return true;
    }

    private StickerIcon findIcon(float x, float y) {
        if (this.currentSticker == null) {
            return null;
        }
        // Icons are placed first, so a hit test right after a drag uses the sticker's current
        // corners rather than those from the last draw.
        placeIcons();
        // Where icon circles overlap, the first icon in list order wins.
        for (StickerIcon icon : this.icons) {
            if (icon.contains(x, y)) {
                return icon;
            }
        }
        return null;
    }

    // Topmost sticker under the point, or null.
    public StickerDrawable findSticker(float x, float y) {
        // Searched from the end, so the sticker drawn on top wins where stickers overlap.
        for (int i = this.stickers.size() - 1; i >= 0; i--) {
            if (this.stickers.get(i).contains(x, y)) {
                return this.stickers.get(i);
            }
        }
        return null;
    }

    // Drags the current sticker; while constrained its centre is kept inside the view.
    private void moveCurrentSticker(float dx, float dy) {
        Matrix matrix = this.currentSticker.matrix;
        // The step is applied in view space, so the sticker moves exactly with the finger whatever
        // its scale or rotation.
        matrix.postTranslate(dx, dy);
        if (this.constrained) {
            PointF center = this.currentSticker.getCenter();
            // Example: in a 360 px wide view, a centre pushed to x=380 is clamped to 360 and the
            // matrix is shifted back by -20; a centre already inside gets a zero shift.
            float cx = Math.max(0f, Math.min(getWidth(), center.x));
            float cy = Math.max(0f, Math.min(getHeight(), center.y));
            matrix.postTranslate(cx - center.x, cy - center.y);
        }
        invalidate();
    }
}
