/*
 * Shows a font picker in which item n draws the sample text in the nth font asset listed in the
 * FontFamily array resource. A typeface is loaded the first time its position is shown and is then
 * kept in a parallel array for the adapter's lifetime. Sample views are built once and reused, and
 * only their typeface is swapped when they are rebound.
 */
package app.common.text.widget.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import com.fenrania.pic.tangler.R;
import com.fenrania.pic.tangler.Text.TextActivity;

// A sample "Abc" per FontFamily entry, drawn in that font.
public class FontAdapter extends BaseAdapter {

    private final TextActivity activity;
    // The same asset paths that the activity reads into fontFiles, read here because the gallery
    // takes its item count when the adapter is set, before fontFiles is.
    private final String[] fontFiles;
    // Loaded typefaces by position, so scrolling does not read the assets again.
    private final Typeface[] typefaces;

    public FontAdapter(TextActivity activity) {
        this.activity = activity;
        // Reading the resource here fixes the count for the adapter's lifetime, and the cache is
        // sized from it, so both arrays share one index.
        this.fontFiles = activity.getResources().getStringArray(R.array.FontFamily);
        this.typefaces = new Typeface[this.fontFiles.length];
    }

    @Override
    public int getCount() {
        return this.fontFiles.length;
    }

    @Override
    public Object getItem(int position) {
        return this.fontFiles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView sample = convertView instanceof TextView ? (TextView) convertView : null;
        if (sample == null) {
            float density = this.activity.getResources().getDisplayMetrics().density;
            sample = new TextView(this.activity);
            // 70 by 50 dp in pixels, for example 140 by 100 px at density 2.0.
            sample.setLayoutParams(new Gallery.LayoutParams((int) (70 * density), (int) (50 * density)));
            sample.setGravity(Gravity.CENTER);
            sample.setTextSize(20);
            sample.setTextColor(Color.BLACK);
            sample.setText("Abc");
        }
        // Typeface.createFromAsset throws when the path cannot be loaded, so every FontFamily
        // entry must name a font file under assets.
        if (this.typefaces[position] == null) {
            this.typefaces[position] = Typeface.createFromAsset(this.activity.getAssets(), this.fontFiles[position]);
        }
        sample.setTypeface(this.typefaces[position]);
        return sample;
    }
}
