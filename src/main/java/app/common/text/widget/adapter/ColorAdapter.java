/*
 * Feeds the activity's colorArray colour strings to a Gallery as square swatches. Every call reads
 * the activity's field afresh rather than a copy, so a gallery refresh after colorArray is set
 * picks it up. getView reuses an ImageView the gallery passes back and builds a new one only when
 * none is given.
 */
package app.common.text.widget.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.fenrania.pic.tangler.Text.TextActivity;

// A swatch per colorArray entry; one instance serves the text, background and shadow galleries.
public class ColorAdapter extends BaseAdapter {

    private final TextActivity activity;

    public ColorAdapter(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // colorArray is set in onCreate after this adapter is created, so it may still be null.
        return this.activity.colorArray == null ? 0 : this.activity.colorArray.length;
    }

    @Override
    public Object getItem(int position) {
        return this.activity.colorArray[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView swatch = convertView instanceof ImageView ? (ImageView) convertView : null;
        if (swatch == null) {
            // 40 dp in pixels, truncated by the int cast; at density 2.0 a swatch is 80 by 80 px.
            int size = (int) (40 * this.activity.getResources().getDisplayMetrics().density);
            swatch = new ImageView(this.activity);
            swatch.setLayoutParams(new Gallery.LayoutParams(size, size));
        }
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so every
        // colorArray entry must be a valid colour string.
        swatch.setBackgroundColor(Color.parseColor(this.activity.colorArray[position]));
        return swatch;
    }
}
