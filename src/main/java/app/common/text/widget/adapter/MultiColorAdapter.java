/*
 * Builds a gallery of multi-colour presets, each shown as the word Abcd with its letters coloured
 * from one preset's string array. The adapter holds only resource ids. Each bind reads the chosen
 * array from resources again, and a recycled TextView only receives new text.
 */
package app.common.text.widget.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import com.fenrania.pic.tangler.R;
import com.fenrania.pic.tangler.Text.TextActivity;

// Item p previews preset_(p+1), matching multiColorClickListener's applyColorPreset(p + 1).
public class MultiColorAdapter extends BaseAdapter {

    /**
     * Index p holds preset_(p+1), and the length of this array sets the gallery count, so a new
     * preset is added by appending its id here.
     */
    private static final int[] PRESET_IDS = {
            R.array.preset_1, R.array.preset_2, R.array.preset_3, R.array.preset_4,
            R.array.preset_5, R.array.preset_6, R.array.preset_7, R.array.preset_8,
            R.array.preset_9, R.array.preset_10, R.array.preset_11, R.array.preset_12,
            R.array.preset_13, R.array.preset_14, R.array.preset_15, R.array.preset_16,
            R.array.preset_17, R.array.preset_18, R.array.preset_19, R.array.preset_20,
            R.array.preset_21, R.array.preset_22, R.array.preset_23, R.array.preset_24,
            R.array.preset_25, R.array.preset_26, R.array.preset_27, R.array.preset_28,
            R.array.preset_29, R.array.preset_30, R.array.preset_31, R.array.preset_32,
            R.array.preset_33, R.array.preset_34, R.array.preset_35,
    };

    private final TextActivity activity;

    public MultiColorAdapter(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return PRESET_IDS.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the array resource id, not the colours themselves.
        return PRESET_IDS[position];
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
            sample.setLayoutParams(new Gallery.LayoutParams((int) (80 * density), (int) (50 * density)));
            sample.setGravity(Gravity.CENTER);
            sample.setTextSize(22);
        }
        // One letter per preset color, as applyColorPreset colors the text.
        String[] colors = this.activity.getResources().getStringArray(PRESET_IDS[position]);
        // Four letters. When a preset has fewer colours than letters the index wraps: a two-colour
        // preset paints A and c in its first colour and b and d in its second. Each preset array
        // needs at least one entry, because the modulo divides by its length.
        SpannableString text = new SpannableString("Abcd");
        for (int i = 0; i < text.length(); i++) {
            // Each span covers exactly one character, i to i + 1. The exclusive-exclusive flag
            // keeps the colour from spreading to text inserted at either edge.
            text.setSpan(new ForegroundColorSpan(Color.parseColor(colors[i % colors.length])), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        sample.setText(text);
        return sample;
    }
}
