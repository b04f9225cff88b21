/*
 * Holds a small drawable pinned to one corner of the selected sticker, with a round touch area and
 * an IconEvent that receives the gesture when the icon is hit. The sticker view writes x and y
 * before every draw and hit test, so the icon follows the sticker.
 */
package app.editor.main.core.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class StickerIcon {

    public Drawable drawable;
    // Corner of the sticker it sits on: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right.
    public int corner;
    // Current position, set by the sticker view from the current sticker's corners.
    public float x;
    public float y;
    // Touch radius: half the icon's size, at least 30 px.
    public float radius;
    public IconEvent iconEvent;

    public StickerIcon(Drawable drawable, int corner) {
        this.drawable = drawable;
        this.corner = corner;
        // Example: a 48 px icon gives max(30, 24) = 30; a 100 px icon gives 50.
        this.radius = Math.max(30f, Math.max(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()) / 2f);
    }

    // Draws the icon centred at its position.
    public void draw(Canvas canvas) {
        int halfWidth = this.drawable.getIntrinsicWidth() / 2;
        int halfHeight = this.drawable.getIntrinsicHeight() / 2;
        this.drawable.setBounds((int) this.x - halfWidth, (int) this.y - halfHeight, (int) this.x + halfWidth, (int) this.y + halfHeight);
        this.drawable.draw(canvas);
    }

    /**
     * Compares squared distances, so no square root is needed; a point exactly on the rim counts
     * as inside.
     */
    public boolean contains(float px, float py) {
        float dx = px - this.x;
        float dy = py - this.y;
        return dx * dx + dy * dy <= this.radius * this.radius;
    }
}
