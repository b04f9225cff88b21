/*
 * Built like the delete handler: down and move do nothing, and one StickerView call is made per
 * gesture, when it ends.
 */
package app.editor.main.core.sticker;

import android.view.MotionEvent;

import com.fenrania.pic.tangler.Sticker.StickerView;

// Mirrors the current sticker left-right when the finger lifts.
public class FlipIconEvent implements IconEvent {

    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.flipCurrentSticker();
    }
}
