/*
 * Shows a gallery of square thumbnails for a list of drawable ids, where item n displays ids[n]
 * cropped to fill its square. The public constructor takes the activity's patternIds, and
 * subclasses pass other arrays through the package-private one. The array is held by reference,
 * not copied, and it sets both the count and the order.
 */
package app.common.text.widget.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.fenrania.pic.tangler.Text.TextActivity;

// A thumbnail per patternIds entry, in order, as the pattern click listener indexes it by position.
public class PatternAdapter extends BaseAdapter {

    private final TextActivity activity;
    private final Integer[] ids;

    public PatternAdapter(TextActivity activity) {
        // Reads patternIds at construction, so the activity must have set it before creating this
        // adapter; otherwise getCount would dereference null.
        this(activity, activity.patternIds);
    }

    // The shader and gradient galleries show their own drawables the same way.
    PatternAdapter(TextActivity activity, Integer[] ids) {
        this.activity = activity;
        this.ids = ids;
    }

    @Override
    public int getCount() {
        return this.ids.length;
    }

    @Override
    public Object getItem(int position) {
        return this.ids[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView thumb = convertView instanceof ImageView ? (ImageView) convertView : null;
        if (thumb == null) {
            // 60 dp in pixels. CENTER_CROP fills the square and trims the drawable's longer side.
            int size = (int) (60 * this.activity.getResources().getDisplayMetrics().density);
            thumb = new ImageView(this.activity);
            thumb.setLayoutParams(new Gallery.LayoutParams(size, size));
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        thumb.setImageResource(this.ids[position]);
        return thumb;
    }
}
