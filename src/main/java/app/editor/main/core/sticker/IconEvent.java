/*
 * StickerView is passed on every call instead of being held, so one handler instance can serve any
 * view. The three methods correspond to a touch's down, move and up phases.
 */
package app.editor.main.core.sticker;

import android.view.MotionEvent;

import com.fenrania.pic.tangler.Sticker.StickerView;

// Handles a touch gesture that starts on a sticker icon.
public interface IconEvent {

    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}
