package app.common.text.widget.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.fenrania.pic.tangler.Text.TextActivity;

// A thumbnail per gradientDrawableIds entry, in order, as shaderClickListener indexes it by position.
public class ShaderAdapter extends BaseAdapter {

    private final TextActivity activity;

    public ShaderAdapter(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return this.activity.gradientDrawableIds.length;
    }

    @Override
    public Object getItem(int position) {
        return this.activity.gradientDrawableIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView thumb = convertView instanceof ImageView ? (ImageView) convertView : null;
        if (thumb == null) {
            int size = (int) (60 * this.activity.getResources().getDisplayMetrics().density);
            thumb = new ImageView(this.activity);
            thumb.setLayoutParams(new Gallery.LayoutParams(size, size));
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        thumb.setImageResource(this.activity.gradientDrawableIds[position]);
        return thumb;
    }
}
