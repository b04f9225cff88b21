/*
 * Reuses PatternAdapter's thumbnails for the activity's gradientDrawableIds, which must already be
 * set when this adapter is constructed.
 */
package app.common.text.widget.adapter;

import com.fenrania.pic.tangler.Text.TextActivity;

// A thumbnail per gradientDrawableIds entry, in order, as shaderClickListener indexes it by position.
public class ShaderAdapter extends PatternAdapter {

    public ShaderAdapter(TextActivity activity) {
        super(activity, activity.gradientDrawableIds);
    }
}
