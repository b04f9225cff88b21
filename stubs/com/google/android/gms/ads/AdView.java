// Stand-in for the ad SDK's banner view, which no registry here serves: a View that can sit in a
// layout and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Takes no height, as there is no ad to show.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }

    // Loads the request; the stand-in loads nothing.
    public void loadAd(AdRequest request) {
    }
}
