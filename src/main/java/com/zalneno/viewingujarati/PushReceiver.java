/*
 * Copies update fields from an incoming push broadcast into AppPrefrence, one setter per key,
 * touching only keys that are present, so fields absent from a message keep their stored values.
 */
package com.zalneno.viewingujarati;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalneno.viewingujarati.extra.AppPrefrence;

/**
 * Receives push messages and stores the update values they carry, in extras named by
 * AppPrefrence's own keys (push data comes as strings). MainActivity reads them at start.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        AppPrefrence appPrefrence = new AppPrefrence(context);
        // Boolean.parseBoolean gives true only for "true" in any letter case; any other text, or a
        // null value under the key, stores false.
        if (extras.containsKey(appPrefrence.FORCE_UPDATE_NOTIFICATION)) {
            appPrefrence.setForceUpdateNotification(Boolean.parseBoolean(extras.getString(appPrefrence.FORCE_UPDATE_NOTIFICATION)));
        }
        if (extras.containsKey(appPrefrence.FORCE_UPDATE_VERSION)) {
            // Version strings are stored exactly as sent, with no parsing or check; a key present
            // with a non-string or null value stores null.
            appPrefrence.setForceUpdateVersion(extras.getString(appPrefrence.FORCE_UPDATE_VERSION));
        }
        if (extras.containsKey(appPrefrence.NORMAL_UPDATE_NOTIFICATION)) {
            appPrefrence.setNormalUpdateNotification(Boolean.parseBoolean(extras.getString(appPrefrence.NORMAL_UPDATE_NOTIFICATION)));
        }
        if (extras.containsKey(appPrefrence.NORMAL_UPDATE_VERSION)) {
            appPrefrence.setNormalUpdateVersion(extras.getString(appPrefrence.NORMAL_UPDATE_VERSION));
        }
        if (extras.containsKey(appPrefrence.NEW_VERSION)) {
            appPrefrence.setNewVersion(extras.getString(appPrefrence.NEW_VERSION));
        }
    }
}
