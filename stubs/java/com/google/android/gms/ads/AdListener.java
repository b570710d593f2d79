/* Stand-in for the ad SDK (not served here): called members only; it fills no ad. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }
}
