/*
 * Sends push broadcasts carrying update extras, then starts MainActivity and looks for the update
 * prompt that follows. The prompt is recognised by the text of its negative button. The device
 * stays offline throughout. Each start clears the record of shown dialogs first, so only prompts
 * from that start can match.
 */
package com.zalneno.viewingujarati;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Button;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Update values from push messages, and the prompts they bring at the next start. */
@RunWith(RobolectricTestRunner.class)
public class PushUpdateTest {

    @Before
    public void setUp() {
        AppTestSupport.resetStatics();
        AppTestSupport.setOnline(false);
    }

    /**
     * Builds a broadcast with the C2DM receive action and the app's package as category. The
     * extras are read as alternating key and value, so the arguments must come in pairs. Idling
     * lets the receiver run before the next step.
     */
    private static void push(String... keyValues) {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        push.addCategory(AppTestSupport.context().getPackageName());
        for (int i = 0; i < keyValues.length; i += 2) {
            push.putExtra(keyValues[i], keyValues[i + 1]);
        }
        AppTestSupport.context().sendBroadcast(push);
        AppTestSupport.idle();
    }

    /** The update prompt now showing with that negative button, or null. */
    private static Button showingButton(String negative) {
        // Checks both AndroidX and framework AlertDialogs. Dialogs of other types, and dialogs
        // with no negative button, are skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) {
                continue;
            }
            Button button = dialog instanceof androidx.appcompat.app.AlertDialog
                    ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE)
                    : dialog instanceof android.app.AlertDialog
                    ? ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE) : null;
            if (button != null && negative.contentEquals(button.getText())) {
                return button;
            }
        }
        return null;
    }

    private static MainActivity start() throws Exception {
        ShadowDialog.reset();
        return AppTestSupport.startMain().get();
    }

    @Test
    public void forcedUpdateShowsAtNextStartAndExitFinishes() throws Exception {
        // A forced update for version 2 shows a prompt with Exit, and pressing Exit finishes the
        // activity.
        push("force_update_notification", "true", "force_update_version", "2");
        MainActivity main = start();
        Button exit = showingButton("Exit");
        assertNotNull(exit);
        exit.performClick();
        AppTestSupport.idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void normalUpdateShowsUntilEitherButton() throws Exception {
        // After Cancel on a normal update prompt, the next start shows no prompt.
        push("normal_update_notification", "true", "normal_update_version", "2");
        start();
        showingButton("Cancel").performClick();
        start();
        assertNull(showingButton("Cancel"));
    }

    @Test
    public void offlineUpdateCheckByVersionName() throws Exception {
        // The two version names lead to different prompts: 1.1 to one with Exit, and 1.0.1 to one
        // with Later.
        push("new_version", "1.1");
        start();
        assertNotNull(showingButton("Exit"));

        push("new_version", "1.0.1");
        start();
        showingButton("Later").performClick();
        start();
        assertNull(showingButton("Later"));
        // A day later: the time of "Later" lies a day back.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppTestSupport.context());
        // The key joins a fixed prefix with the package name, and a missing key would read as 0.
        // commit writes synchronously, so the next start reads the moved time.
        String key = "last_update_test_" + AppTestSupport.context().getPackageName();
        prefs.edit().putLong(key, prefs.getLong(key, 0) - Duration.ofDays(1).toMillis()).commit();
        start();
        // Once that time is a day old, the Later prompt shows again.
        assertNotNull(showingButton("Later"));
    }
}
