/* Stand-in for the ad SDK (not served here): called members only; it fills no ad. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** An empty view where a banner would stand. */
public class AdView extends View {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}
