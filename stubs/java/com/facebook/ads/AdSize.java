/* Stand-in for the ad SDK (not served here): called members only; it fills no ad. */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
