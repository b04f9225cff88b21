/*
 * Implements the icon callback with down and move left empty, so the whole gesture comes down to a
 * single StickerView call when it ends.
 */
package app.editor.main.core.sticker;

import android.view.MotionEvent;

import com.fenrania.pic.tangler.Sticker.StickerView;

// Removes the current sticker when the finger lifts.
public class DeleteIconEvent implements IconEvent {

    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.removeCurrentSticker();
    }
}
