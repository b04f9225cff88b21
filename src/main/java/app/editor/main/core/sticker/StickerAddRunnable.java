/*
 * Captures the view, sticker and position at construction and passes them unchanged to
 * StickerView.addSticker when run, so the call can be queued, for example with View.post.
 */
package app.editor.main.core.sticker;

import com.fenrania.pic.tangler.Sticker.StickerView;

// Adds a sticker once the view has been laid out.
public class StickerAddRunnable implements Runnable {

    private StickerView stickerView;
    private StickerDrawable sticker;
    private int position;

    public StickerAddRunnable(StickerView stickerView, StickerDrawable sticker, int position) {
        this.stickerView = stickerView;
        this.sticker = sticker;
        this.position = position;
    }

    public void run() {
        this.stickerView.addSticker(this.sticker, this.position);
    }
}
