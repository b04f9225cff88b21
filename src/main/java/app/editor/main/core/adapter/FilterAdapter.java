/*
 * Offers a list of named colour filters. Tapping one redraws MainActivity's static originalBitmap
 * through that filter's matrix, stores the result as currentBitmap and shows it in bgImageView.
 * Every filter starts from originalBitmap, so filters replace one another instead of stacking.
 * names and matrices are parallel arrays by position, and the count comes from names alone, so
 * both arrays must keep the same length.
 */
package app.editor.main.core.adapter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrania.pic.tangler.R;
import com.fenrania.pic.tangler.activity.MainActivity;

public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public MainActivity activity;
    public String[] names = {"Original", "Gray", "Sepia", "Invert", "Warm", "Cool"};
    // 4x5 ColorMatrix rows (R, G, B, A), one matrix per name.
    public float[][] matrices = {
            {1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0},
            {0.299f, 0.587f, 0.114f, 0, 0, 0.299f, 0.587f, 0.114f, 0, 0, 0.299f, 0.587f, 0.114f, 0, 0, 0, 0, 0, 1, 0},
            {0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0},
            {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0},
            {1.2f, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0.8f, 0, 0, 0, 0, 0, 1, 0},
            {0.8f, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1.2f, 0, 0, 0, 0, 0, 1, 0}
    };

    public FilterAdapter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_main_label, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Gray as a worked case: a pixel (200, 100, 50) becomes 0.299*200 + 0.587*100 + 0.114*50 =
        // 124.2 in each of R, G and B.
        final float[] matrix = this.matrices[position];
        ((TextView) holder.itemView).setText(this.names[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap source = MainActivity.originalBitmap;
                // No photo is loaded yet, so the tap does nothing.
                if (source == null) {
                    return;
                }
                // Draws the untouched photo through the filter into a new bitmap and shows it.
                Bitmap filtered = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                Paint paint = new Paint();
                // The fifth value of each row is an offset on the 0 to 255 scale, so Invert maps a
                // red of 200 to -200 + 255 = 55. Results outside the range are clamped, so Warm
                // turns a red of 250 into 300 and then clamps it to 255.
                paint.setColorFilter(new ColorMatrixColorFilter(matrix));
                // The target has the source's width and height, so drawing at 0, 0 covers it
                // exactly.
                new Canvas(filtered).drawBitmap(source, 0, 0, paint);
                MainActivity.currentBitmap = filtered;
                MainActivity.bgImageView.setImageBitmap(filtered);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.names.length;
    }
}
