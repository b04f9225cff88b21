/*
 * Lists 40 gradient drawables as thumbnails in a RecyclerView. Tapping one sets that drawable as
 * the image of MainActivity's static mainImageView. The id array is public, and getItemCount reads
 * its length on every call, so whoever replaces the array must notify the adapter before the list
 * will change.
 */
package app.editor.main.core.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrania.pic.tangler.R;
import com.fenrania.pic.tangler.activity.MainActivity;

public class GradientAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public MainActivity activity;
    /**
     * Position n shows color_gradient_(n+1). These are the same resources as in the text widget's
     * gradient gallery, held here as int because setImageResource takes an int.
     */
    public int[] gradientIds = {
            R.drawable.color_gradient_1, R.drawable.color_gradient_2, R.drawable.color_gradient_3, R.drawable.color_gradient_4, R.drawable.color_gradient_5,
            R.drawable.color_gradient_6, R.drawable.color_gradient_7, R.drawable.color_gradient_8, R.drawable.color_gradient_9, R.drawable.color_gradient_10,
            R.drawable.color_gradient_11, R.drawable.color_gradient_12, R.drawable.color_gradient_13, R.drawable.color_gradient_14, R.drawable.color_gradient_15,
            R.drawable.color_gradient_16, R.drawable.color_gradient_17, R.drawable.color_gradient_18, R.drawable.color_gradient_19, R.drawable.color_gradient_20,
            R.drawable.color_gradient_21, R.drawable.color_gradient_22, R.drawable.color_gradient_23, R.drawable.color_gradient_24, R.drawable.color_gradient_25,
            R.drawable.color_gradient_26, R.drawable.color_gradient_27, R.drawable.color_gradient_28, R.drawable.color_gradient_29, R.drawable.color_gradient_30,
            R.drawable.color_gradient_31, R.drawable.color_gradient_32, R.drawable.color_gradient_33, R.drawable.color_gradient_34, R.drawable.color_gradient_35,
            R.drawable.color_gradient_36, R.drawable.color_gradient_37, R.drawable.color_gradient_38, R.drawable.color_gradient_39, R.drawable.color_gradient_40
    };

    public GradientAdapter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_main_thumb, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Captured as final for the listener. Every bind sets a new listener, so a recycled holder
        // never applies the drawable of its previous position.
        final int id = this.gradientIds[position];
        ((ImageView) holder.itemView).setImageResource(id);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gradient becomes the canvas background, stretched to fill it.
                MainActivity.mainImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // The scale type stays FIT_XY afterwards, so it also applies to whatever is put
                // into mainImageView later. That includes a colour from the editor's ColorAdapter,
                // which does not set its own scale type.
                MainActivity.mainImageView.setImageResource(id);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.gradientIds.length;
    }
}
