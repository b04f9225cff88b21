/*
 * Supplies a fixed number of numbered tiles for picking a preset style; each item and its id are
 * just the position. A tile is a plain TextView built once and reused, and only its label changes
 * when it is rebound.
 */
package app.common.text.widget.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrania.pic.tangler.Text.TextActivity;

// One tile per preset style, positions 0 to 12 as handled by applyPresetStyle.
public class DesignAdapter extends BaseAdapter {

    /**
     * Sets how many tiles appear, so it must stay in step with the positions applyPresetStyle
     * handles.
     */
    private static final int DESIGN_COUNT = 13;

    private final TextActivity activity;

    public DesignAdapter(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return DESIGN_COUNT;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tile = convertView instanceof TextView ? (TextView) convertView : null;
        if (tile == null) {
            // 60 dp tall in pixels and as wide as the list.
            int height = (int) (60 * this.activity.getResources().getDisplayMetrics().density);
            tile = new TextView(this.activity);
            tile.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            tile.setGravity(Gravity.CENTER);
            tile.setTextSize(16);
            tile.setTextColor(Color.WHITE);
            tile.setBackgroundColor(Color.parseColor("#8e82fd"));
        }
        // Labels are one-based, so position 0 shows "Design 1" and position 12 shows "Design 13".
        tile.setText("Design " + (position + 1));
        return tile;
    }
}
