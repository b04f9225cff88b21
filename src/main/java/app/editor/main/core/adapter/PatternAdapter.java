/*
 * Lists 85 pattern drawables as thumbnails. Tapping one decodes the full resource into a bitmap,
 * wraps it in a BitmapDrawable that repeats on both axes, and puts it into MainActivity's static
 * mainImageView. Nothing is cached between taps, so every tap decodes a new bitmap. Position n
 * maps to pattern_bg_(n+1), and the count is the array's length.
 */
package app.editor.main.core.adapter;

import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrania.pic.tangler.R;
import com.fenrania.pic.tangler.activity.MainActivity;

public class PatternAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public MainActivity activity;
    /**
     * The order sets list position, so position 0 is pattern_bg_1 and position 84 is
     * pattern_bg_85.
     */
    public int[] patternIds = {
            R.drawable.pattern_bg_1, R.drawable.pattern_bg_2, R.drawable.pattern_bg_3, R.drawable.pattern_bg_4, R.drawable.pattern_bg_5,
            R.drawable.pattern_bg_6, R.drawable.pattern_bg_7, R.drawable.pattern_bg_8, R.drawable.pattern_bg_9, R.drawable.pattern_bg_10,
            R.drawable.pattern_bg_11, R.drawable.pattern_bg_12, R.drawable.pattern_bg_13, R.drawable.pattern_bg_14, R.drawable.pattern_bg_15,
            R.drawable.pattern_bg_16, R.drawable.pattern_bg_17, R.drawable.pattern_bg_18, R.drawable.pattern_bg_19, R.drawable.pattern_bg_20,
            R.drawable.pattern_bg_21, R.drawable.pattern_bg_22, R.drawable.pattern_bg_23, R.drawable.pattern_bg_24, R.drawable.pattern_bg_25,
            R.drawable.pattern_bg_26, R.drawable.pattern_bg_27, R.drawable.pattern_bg_28, R.drawable.pattern_bg_29, R.drawable.pattern_bg_30,
            R.drawable.pattern_bg_31, R.drawable.pattern_bg_32, R.drawable.pattern_bg_33, R.drawable.pattern_bg_34, R.drawable.pattern_bg_35,
            R.drawable.pattern_bg_36, R.drawable.pattern_bg_37, R.drawable.pattern_bg_38, R.drawable.pattern_bg_39, R.drawable.pattern_bg_40,
            R.drawable.pattern_bg_41, R.drawable.pattern_bg_42, R.drawable.pattern_bg_43, R.drawable.pattern_bg_44, R.drawable.pattern_bg_45,
            R.drawable.pattern_bg_46, R.drawable.pattern_bg_47, R.drawable.pattern_bg_48, R.drawable.pattern_bg_49, R.drawable.pattern_bg_50,
            R.drawable.pattern_bg_51, R.drawable.pattern_bg_52, R.drawable.pattern_bg_53, R.drawable.pattern_bg_54, R.drawable.pattern_bg_55,
            R.drawable.pattern_bg_56, R.drawable.pattern_bg_57, R.drawable.pattern_bg_58, R.drawable.pattern_bg_59, R.drawable.pattern_bg_60,
            R.drawable.pattern_bg_61, R.drawable.pattern_bg_62, R.drawable.pattern_bg_63, R.drawable.pattern_bg_64, R.drawable.pattern_bg_65,
            R.drawable.pattern_bg_66, R.drawable.pattern_bg_67, R.drawable.pattern_bg_68, R.drawable.pattern_bg_69, R.drawable.pattern_bg_70,
            R.drawable.pattern_bg_71, R.drawable.pattern_bg_72, R.drawable.pattern_bg_73, R.drawable.pattern_bg_74, R.drawable.pattern_bg_75,
            R.drawable.pattern_bg_76, R.drawable.pattern_bg_77, R.drawable.pattern_bg_78, R.drawable.pattern_bg_79, R.drawable.pattern_bg_80,
            R.drawable.pattern_bg_81, R.drawable.pattern_bg_82, R.drawable.pattern_bg_83, R.drawable.pattern_bg_84, R.drawable.pattern_bg_85
    };

    public PatternAdapter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_main_thumb, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Captured for the listener. Rebinding the holder replaces the listener, so a recycled
        // item always uses its current position's id.
        final int id = this.patternIds[position];
        ((ImageView) holder.itemView).setImageResource(id);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pattern is repeated in both directions over the whole canvas background.
                BitmapDrawable tile = new BitmapDrawable(PatternAdapter.this.activity.getResources(), BitmapFactory.decodeResource(PatternAdapter.this.activity.getResources(), id));
                // BitmapFactory.decodeResource returns null for a resource it cannot decode as a
                // bitmap, so every pattern must be a raster image for a tile to appear. REPEAT on
                // both axes draws the decoded bitmap again and again across the drawable's bounds
                // at its decoded size, instead of stretching one copy over them.
                tile.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                // With FIT_XY the ImageView sets the drawable's bounds to the whole view, so the
                // repeat fills the canvas. Other scale types would keep the drawable's bounds at
                // the bitmap's own size.
                MainActivity.mainImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                MainActivity.mainImageView.setImageDrawable(tile);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.patternIds.length;
    }
}
