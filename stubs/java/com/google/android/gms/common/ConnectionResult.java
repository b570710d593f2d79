/*
 * Stand-in for the sign-in service (not rebuilt here): connect() reports a failure that has a
 * resolution until the user has gone through sign-in once; the resolution starts the system
 * account chooser; after that connect() reports connected, and the current person comes from the
 * device's first Google account.
 */
package com.google.android.gms.common;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.common.api.GoogleApiClient;

public class ConnectionResult {
    public static final int SIGN_IN_REQUIRED = 4;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean hasResolution() {
        return errorCode == SIGN_IN_REQUIRED;
    }

    /** Opens the account chooser; its result comes back to the activity under requestCode. */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        GoogleApiClient.signedIn = true;
        activity.startActivityForResult(AccountManager.newChooseAccountIntent(null, null,
                new String[]{GoogleApiClient.ACCOUNT_TYPE}, null, null, null, null), requestCode);
    }
}
