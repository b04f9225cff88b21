/*
 * Lists the colorArray resource as a RecyclerView of tappable swatches. Tapping one replaces the
 * image in MainActivity's static mainImageView with a solid ColorDrawable of that colour. The
 * strings are read once in the constructor and parsed on every bind, and the click listener
 * captures the parsed int.
 */
package app.editor.main.core.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrania.pic.tangler.R;
import com.fenrania.pic.tangler.activity.MainActivity;

public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public MainActivity activity;
    public String[] colors;

    public ColorAdapter(MainActivity activity) {
        this.activity = activity;
        // "#rrggbb" strings
        this.colors = activity.getResources().getStringArray(R.array.colorArray);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract; the holder
        // adds nothing beyond itemView.
        return new RecyclerView.ViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_main_color, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Color.parseColor throws on a malformed entry, so every colorArray string must be a
        // colour it accepts.
        final int color = Color.parseColor(this.colors[position]);
        // The item itself is the swatch.
        holder.itemView.setBackgroundColor(color);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Paints the canvas background in this colour.
                MainActivity.mainImageView.setImageDrawable(new ColorDrawable(color));
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.colors.length;
    }
}
