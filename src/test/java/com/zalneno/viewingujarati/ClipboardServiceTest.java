/*
 * Starts MainActivity through the guide with the network off, checks that it started
 * ClipboardService, and builds that service from the same intent so clipboard changes reach its
 * listener. Each test copies text through the ClipboardManager and then checks stored preferences,
 * the editor, toasts, the popup window or the stub server.
 */
package com.zalneno.viewingujarati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zalneno.viewingujarati.extra.SharedPreferenceClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** Copied text, through the service that MainActivity starts. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardServiceTest {
    ActivityController<MainActivity> controller;
    MainActivity main;
    /**
     * Built by the test rather than the system, so popupView is read straight from this instance.
     */
    ClipboardService service;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetStatics();
        AppTestSupport.setOnline(false);
        controller = AppTestSupport.startMain();
        main = controller.get();
        Intent started = shadowOf(main.getApplication()).getNextStartedService();
        assertEquals(ClipboardService.class.getName(), started.getComponent().getClassName());
        // create registers the clipboard listener; startCommand mirrors the start MainActivity
        // asked for.
        service = Robolectric.buildService(ClipboardService.class, started).create().startCommand(0, 1).get();
    }

    private void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("copied", text));
        // Idling the main looper delivers the clip-change callback before anything is checked.
        AppTestSupport.idle();
    }

    @Test
    public void copiedGujaratiShowsInTheEditorOnResume() {
        copy("કમલ નયન");
        assertEquals("કમલ નયન", SharedPreferenceClass.getSharedPreferencesString(main, "CopyText"));
        // Pausing and resuming runs MainActivity.onResume, which puts the stored text into the
        // editor.
        controller.pause().resume();
        assertEquals("કમલ નયન", ((EditText) main.findViewById(R.id.EditText01)).getText().toString());
    }

    @Test
    public void pasteOfNonGujaratiGivesToast() {
        copy("lotus");
        main.findViewById(R.id.pasteLinearLayout).performClick();
        assertEquals(main.getString(R.string.please_copy_paste_only_gujrati_text_), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void popupOnlyForGujaratiWhileSwitchIsOn() {
        // Overlay permission granted; "checked" is never set before the first Gujarati copy, yet a
        // popup shows, so the switch reads as on here.
        ShadowSettings.setCanDrawOverlays(true);
        copy("lotus");
        // Latin text adds no window.
        assertNull(service.popupView);
        copy("કમલ");
        // A parent means the view was added to a window.
        assertNotNull(service.popupView.getParent());
        assertEquals("કમલ", ((TextView) service.popupView.findViewById(R.id.popupTextView)).getText().toString());
        service.popupView.findViewById(R.id.popupCloseButton).performClick();
        assertNull(service.popupView);

        // With the switch off, even Gujarati text leaves no window.
        SharedPreferenceClass.setSharedPreferencesBoolean(main, "checked", false);
        copy("નયન");
        assertNull(service.popupView);
    }

    @Test
    public void saveInThePopupSavesTheCopiedTextOnTheServer() throws Exception {
        // A signed-in user gives the save a user id; going online lets the save request reach the
        // server.
        String userId = AppTestSupport.signIn("popup@example.com");
        AppTestSupport.setOnline(true);
        ShadowSettings.setCanDrawOverlays(true);
        copy("સાચવો આ");
        service.popupView.findViewById(R.id.popupSaveButton).performClick();
        assertNull(service.popupView);
        // The service has no task of its own, so the intent must carry FLAG_ACTIVITY_NEW_TASK.
        Intent open = shadowOf(service).getNextStartedActivity();
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Starting MainActivity from that intent runs its onResume, which sees the flag and posts
        // the text; waitFor polls the server for up to 15 seconds while running the main looper.
        Robolectric.buildActivity(MainActivity.class, open).setup();
        AppTestSupport.waitFor(() -> AppTestSupport.server.messagesOf(userId).size() == 1);
        assertEquals("સાચવો આ", AppTestSupport.server.messagesOf(userId).get(0).text);
    }
}
