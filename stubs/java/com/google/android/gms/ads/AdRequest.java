/* Stand-in for the ad SDK (not served here): called members only; it fills no ad. */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
