/*
 * Keeps app settings in one private SharedPreferences file named USER_PREFS, with a typed getter
 * and setter for each key. The constructor opens the file and creates a single Editor, and every
 * setter reuses it. Each setter puts one value and calls commit, which writes to disk before
 * returning. Each getter reads straight from appSharedPrefs and falls back to a fixed default when
 * the key has never been written. Instances hold no state apart from the file, so values written
 * through one instance are read back through another built on the same app context.
 */
package com.zalneno.viewingujarati.extra;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefrence {

    public static final String USER_PREFS = "USER_PREFS";

    public SharedPreferences appSharedPrefs;
    /**
     * Created once in the constructor and shared by every setter. Each setter commits right after
     * its single put, so no half-finished edits carry over from one call to the next.
     */
    public SharedPreferences.Editor prefsEditor;

    /**
     * The keys are public, non-final instance fields. Reassigning one at runtime makes later reads
     * and writes on that instance use a different key, and values stored under the old key stay
     * behind.
     */
    public String SAVED_MESSAGE_COUNT = "saved_message_count";
    /**
     * getGoogleLogin and setGoogleLogin read and write this key.
     */
    public String IS_GOOGLELOGIN = "G+Login";
    public String G_PLUS_ID = "gplusId";
    public String G_PLUS_EMAIL = "gplusEmail";
    public String G_PLUS_USER_NAME = "gplusUserName";
    public String G_PLUS_USER_IMAGE = "gplusUserImage";
    public String USER_ID = "userId";
    public String IS_ALREADY_LOGIN = "AllReadyLogin";
    public String NORMAL_UPDATE_NOTIFICATION = "normal_update_notification";
    public String FORCE_UPDATE_NOTIFICATION = "force_update_notification";
    public String FORCE_UPDATE_VERSION = "force_update_version";
    public String NORMAL_UPDATE_VERSION = "normal_update_version";
    public String IS_SAVE_FROM_SERVICE = "saveFromService";
    public String NEW_VERSION = "new_version";

    public AppPrefrence(Context mContext) {
        // MODE_PRIVATE limits the file to this app, and using the same name each time means every
        // instance reads and writes the same data.
        this.appSharedPrefs = mContext.getSharedPreferences(AppPrefrence.USER_PREFS,
                Context.MODE_PRIVATE);
        this.prefsEditor = appSharedPrefs.edit();
    }

    public int getSavedMessageCount() {
        // Returns 0 until a count has been stored.
        return appSharedPrefs.getInt(SAVED_MESSAGE_COUNT, 0);
    }

    public void setSavedMessageCount(int savedMessageCount) {
        // The boolean result of commit is ignored, so a failed write goes unreported and the next
        // read returns the old value.
        prefsEditor.putInt(SAVED_MESSAGE_COUNT, savedMessageCount).commit();
    }

    public Boolean getGoogleLogin() {
        // The default false is boxed into a Boolean, so this getter never returns null.
        return appSharedPrefs.getBoolean(IS_GOOGLELOGIN, false);
    }

    public void setGoogleLogin(Boolean googleLogin) {
        // putBoolean takes a primitive, so passing null throws a NullPointerException when the
        // value is unboxed. The same holds for every Boolean setter below.
        prefsEditor.putBoolean(IS_GOOGLELOGIN, googleLogin).commit();
    }

    public String getGplusImage() {
        // The profile getters return an empty string when nothing is stored, so callers cannot
        // tell an unset value from one saved as "".
        return appSharedPrefs.getString(G_PLUS_USER_IMAGE, "");

    }

    public void setGplusImage(String G_plusimage) {
        prefsEditor.putString(G_PLUS_USER_IMAGE, G_plusimage).commit();

    }

    public String getGplusID() {
        return appSharedPrefs.getString(G_PLUS_ID, "");

    }

    public void setGplusID(String googlePlusID) {
        prefsEditor.putString(G_PLUS_ID, googlePlusID).commit();

    }

    public String getGplusEmail() {
        return appSharedPrefs.getString(G_PLUS_EMAIL, "");

    }

    public void setGplusEmail(String googlePlusEmail) {
        prefsEditor.putString(G_PLUS_EMAIL, googlePlusEmail).commit();

    }

    public String getGplusUserName() {
        return appSharedPrefs.getString(G_PLUS_USER_NAME, "");

    }

    public void setGplusUserName(String googlePlusUserName) {
        prefsEditor.putString(G_PLUS_USER_NAME, googlePlusUserName).commit();

    }

    public String getUserId() {
        // The default is "0" rather than empty, so before any id is stored callers see "0".
        return appSharedPrefs.getString(USER_ID, "0");

    }

    public void setUserId(String userId) {
        prefsEditor.putString(USER_ID, userId).commit();

    }

    public Boolean getAllreadyLogin() {
        return appSharedPrefs.getBoolean(IS_ALREADY_LOGIN, false);
    }

    public void setAllreadyLogin(Boolean aBoolean) {
        prefsEditor.putBoolean(IS_ALREADY_LOGIN, aBoolean).commit();
    }

    public Boolean getForceUpdateNotification() {
        return appSharedPrefs.getBoolean(FORCE_UPDATE_NOTIFICATION, false);
    }

    public void setForceUpdateNotification(Boolean aBoolean) {
        prefsEditor.putBoolean(FORCE_UPDATE_NOTIFICATION, aBoolean).commit();
    }

    public Boolean getNormalUpdateNotification() {
        return appSharedPrefs.getBoolean(NORMAL_UPDATE_NOTIFICATION, false);
    }

    public void setNormalUpdateNotification(Boolean aBoolean) {
        prefsEditor.putBoolean(NORMAL_UPDATE_NOTIFICATION, aBoolean).commit();
    }

    public String getForceUpdateVersion() {
        // Both update-version getters fall back to "0" when no version has been saved.
        return appSharedPrefs.getString(FORCE_UPDATE_VERSION, "0");

    }

    public void setForceUpdateVersion(String id) {
        prefsEditor.putString(FORCE_UPDATE_VERSION, id).commit();

    }

    public String getNormalUpdateVersion() {
        return appSharedPrefs.getString(NORMAL_UPDATE_VERSION, "0");

    }

    public void setNormalUpdateVersion(String id) {
        prefsEditor.putString(NORMAL_UPDATE_VERSION, id).commit();

    }

    public Boolean getMessagesaveFromservice() {
        return appSharedPrefs.getBoolean(IS_SAVE_FROM_SERVICE, false);

    }

    public void setMessagesaveFromservice(Boolean setMessagesaveFromservice) {
        prefsEditor.putBoolean(IS_SAVE_FROM_SERVICE, setMessagesaveFromservice).commit();

    }

    public String getNewVersion() {
        // Unlike the other version keys, this one falls back to "0.0".
        return appSharedPrefs.getString(NEW_VERSION, "0.0");

    }

    public void setNewVersion(String id) {
        prefsEditor.putString(NEW_VERSION, id).commit();

    }
}
