/*
 * Reuses PatternAdapter's thumbnail gallery for a fixed list of 40 gradient drawables. It passes
 * its own id array through the package-private constructor instead of reading one from the
 * activity. Item n shows GRADIENT_IDS[n], so the order of this array decides which gradient each
 * gallery position stands for.
 */
package app.common.text.widget.adapter;

import com.fenrania.pic.tangler.R;
import com.fenrania.pic.tangler.Text.TextActivity;

// The 40 text gradients, in the order of the activity's gradientClickListener positions.
public class GradientAdapter extends PatternAdapter {

    /**
     * Boxed Integer because the parent constructor takes Integer[]. Positions 0 to 39 map to
     * color_gradient_1 to color_gradient_40, so inserting or reordering an entry shifts every
     * later position that the click listener receives.
     */
    private static final Integer[] GRADIENT_IDS = {
            R.drawable.color_gradient_1, R.drawable.color_gradient_2, R.drawable.color_gradient_3,
            R.drawable.color_gradient_4, R.drawable.color_gradient_5, R.drawable.color_gradient_6,
            R.drawable.color_gradient_7, R.drawable.color_gradient_8, R.drawable.color_gradient_9,
            R.drawable.color_gradient_10, R.drawable.color_gradient_11, R.drawable.color_gradient_12,
            R.drawable.color_gradient_13, R.drawable.color_gradient_14, R.drawable.color_gradient_15,
            R.drawable.color_gradient_16, R.drawable.color_gradient_17, R.drawable.color_gradient_18,
            R.drawable.color_gradient_19, R.drawable.color_gradient_20, R.drawable.color_gradient_21,
            R.drawable.color_gradient_22, R.drawable.color_gradient_23, R.drawable.color_gradient_24,
            R.drawable.color_gradient_25, R.drawable.color_gradient_26, R.drawable.color_gradient_27,
            R.drawable.color_gradient_28, R.drawable.color_gradient_29, R.drawable.color_gradient_30,
            R.drawable.color_gradient_31, R.drawable.color_gradient_32, R.drawable.color_gradient_33,
            R.drawable.color_gradient_34, R.drawable.color_gradient_35, R.drawable.color_gradient_36,
            R.drawable.color_gradient_37, R.drawable.color_gradient_38, R.drawable.color_gradient_39,
            R.drawable.color_gradient_40,
    };

    public GradientAdapter(TextActivity activity) {
        super(activity, GRADIENT_IDS);
    }
}
