/* Stand-in for the ad SDK (not served here): called members only; it fills no ad. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** An empty view where a banner would stand: with no ad filled, it takes no height. */
public class AdView extends View {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
    }

    public void loadAd() {
    }
}
