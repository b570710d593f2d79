/* Stand-in for the ad SDK (not served here): called members only; it fills no ad. */
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
