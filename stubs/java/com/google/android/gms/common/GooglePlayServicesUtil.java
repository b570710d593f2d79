/*
 * Stand-in for the sign-in service (not rebuilt here): connect() reports a failure that has a
 * resolution until the user has gone through sign-in once; the resolution starts the system
 * account chooser; after that connect() reports connected, and the current person comes from the
 * device's first Google account.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public class GooglePlayServicesUtil {

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage("Sign-in is not available (" + errorCode + ").")
                .setPositiveButton(android.R.string.ok, null).create();
    }
}
