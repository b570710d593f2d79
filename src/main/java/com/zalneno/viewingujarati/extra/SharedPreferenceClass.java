/*
 * Static helpers that read and write single values in the app's default SharedPreferences, plus a
 * check for the draw-over-other-apps permission. Every method fetches the default preferences from
 * the given context and stores them in the static field. Write methods open a new Editor and
 * commit synchronously. Several methods in different pairs write the same keys, so a value stored
 * by setString is read by getSharedPreferencesString. Getters that look alike differ only in the
 * fallback they return when a key is missing.
 */
package com.zalneno.viewingujarati.extra;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;

public class SharedPreferenceClass {

    /**
     * Overwritten on every call and never read before being reassigned, so it only holds the most
     * recent lookup.
     */
    static SharedPreferences sharedPreferences;

    public static void setSharedPreferencesString(Context context, String key, String value) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getSharedPreferencesString(Context context, String key) {
        // Returns an empty string when the key is missing.
        String value = "";
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        value = sharedPreferences.getString(key, "");
        return value;
    }

    public static void setSharedPreferencesInteger(Context context, String key, Integer value) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The Integer is unboxed by putInt, so a null value throws a NullPointerException.
        editor.putInt(key, value);
        editor.commit();
    }

    public static Integer getSharedPreferencesInteger(Context context, String key) {
        Integer value = 0;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns 0 when the key is missing. If the key was stored with another type, getInt
        // throws ClassCastException.
        value = sharedPreferences.getInt(key, 0);
        return value;
    }

    public static void setSharedPreferencesBoolean(Context context, String key, Boolean value) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static Boolean getSharedPreferencesBoolean(Context context, String key) {
        Boolean value = false;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        value = sharedPreferences.getBoolean(key, false);
        return value;
    }

    public static Boolean isContains(Context context, String key) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Unlike the getters, this tells a missing key apart from one stored with the default
        // value.
        Boolean value = sharedPreferences.contains(key);
        return value;
    }

    public static boolean isSystemAlertPermissionGranted(Context context) {
        // Below Android M (6.0), all permissions are granted during installation.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                Settings.canDrawOverlays(context);
    }

    public static void setString(Context context, String key, String value) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getString(Context context, String key, String value) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The third parameter is the fallback, returned only when the key is missing.
        value = sharedPreferences.getString(key, value);
        return value;
    }

    public static int setInteger(Context context, String key, Integer value) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
        // Always returns 0, whatever commit reports.
        return 0;
    }
    public static Integer getInteger(Context context,String key) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The fallback here is 2, while getSharedPreferencesInteger uses 0. The same missing key
        // therefore reads as 2 or 0 depending on which method is called.
        return sharedPreferences.getInt(key, 2);
    }
    public static Integer getInteger(Context context,String key, int value) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The caller chooses the value returned for a missing key.
        return sharedPreferences.getInt(key, value);
    }

    public static void setBoolean(Context context, String key, Boolean value) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static Boolean getBoolean(Context context,String key) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Boolean value = sharedPreferences.getBoolean(key, false);
        return value;
    }

    public static Boolean getBoolean(Context context,String key, Boolean value) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A null fallback throws a NullPointerException when it is unboxed for getBoolean.
        value = sharedPreferences.getBoolean(key, value);
        return value;
    }

    public static void setLong(Context context,String key, long value) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static long getLong(Context context,String key, long value) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns the caller's fallback when the key is missing.
        value = sharedPreferences.getLong(key, value);
        return value;
    }

    public static void clearSharedPreferences(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Removes every key in the default preferences file, including values written by every
        // method above. The separate USER_PREFS file used by AppPrefrence is not affected.
        editor.clear();
        editor.commit();
    }
}
