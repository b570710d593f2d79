/*
 * Reads the current configuration's orientation and requests that same fixed orientation, so the
 * screen does not rotate while locked; unlocking hands the choice back to the system.
 */
package com.zalneno.viewingujarati.updatechecker.utils.orientation;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

/**
 * Holds the screen in its present orientation while a dialog is up, then frees it.
 */
public class OrientationUtils {

    public static void lockOrientation(Activity activity) {
        // Any value other than landscape, including square or undefined, locks as portrait.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public static void unlockOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}
