/*
 * Lists four sticker drawables as thumbnails. Tapping one obtains a Drawable for its id through
 * ContextCompat and passes it to MainActivity.addSticker, so every tap hands over a newly obtained
 * Drawable, even for a sticker picked before.
 */
package app.editor.main.core.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrania.pic.tangler.R;
import com.fenrania.pic.tangler.activity.MainActivity;

public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public MainActivity activity;
    /**
     * The order sets list position, so position n shows sticker_(n+1).
     */
    public int[] stickerIds = {R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3, R.drawable.sticker_4};

    public StickerAdapter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_main_sticker, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Captured for the listener. Every bind replaces the previous listener, so a recycled
        // holder never adds the sticker of its old position.
        final int id = this.stickerIds[position];
        ((ImageView) holder.itemView).setImageResource(id);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the sticker on the canvas.
                MainActivity.addSticker(ContextCompat.getDrawable(StickerAdapter.this.activity, id));
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.stickerIds.length;
    }
}
