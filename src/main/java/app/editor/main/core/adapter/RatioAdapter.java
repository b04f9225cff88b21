/*
 * Lists aspect ratios as labels. Tapping one resizes MainActivity's static drawingContainer to the
 * largest width and height with that ratio that fit inside the container's parent. labels and
 * ratios are parallel arrays by position, and the count comes from labels.
 */
package app.editor.main.core.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrania.pic.tangler.R;
import com.fenrania.pic.tangler.activity.MainActivity;

public class RatioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public MainActivity activity;
    public String[] labels = {"1:1", "4:3", "3:4", "16:9", "9:16"};
    // width and height parts of each label
    public int[][] ratios = {{1, 1}, {4, 3}, {3, 4}, {16, 9}, {9, 16}};

    public RatioAdapter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_main_label, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int[] ratio = this.ratios[position];
        ((TextView) holder.itemView).setText(this.labels[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The room is the container's parent; the canvas takes the largest size with this
                // ratio that fits in it.
                View room = (View) MainActivity.drawingContainer.getParent();
                int width = room.getWidth();
                // Full width is tried first. In a room 1080 px wide and 1500 px tall, 3:4 gives
                // 1080*4/3 = 1440, which fits, so the canvas becomes 1080 by 1440.
                int height = width * ratio[1] / ratio[0];
                // Too tall, so the size is taken from the full height instead. In the same room,
                // 9:16 first gives 1920, so the height becomes 1500 and the width 1500*9/16 = 843.
                // Integer division truncates the 843.75.
                if (height > room.getHeight()) {
                    height = room.getHeight();
                    width = height * ratio[0] / ratio[1];
                }
                // The existing params object is changed in place, so requestLayout is needed
                // before the new size takes effect.
                ViewGroup.LayoutParams params = MainActivity.drawingContainer.getLayoutParams();
                params.width = width;
                params.height = height;
                MainActivity.drawingContainer.requestLayout();
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.labels.length;
    }
}
