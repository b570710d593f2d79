/*
 * Exercises MainActivity and the help screen under Robolectric with the device offline. It covers
 * the Latin-to-Gujarati editor, clear, share, zoom, saving with its permission flow, the drawer
 * items, the start-up dialogs that depend on how many starts have happened, and the Back key.
 * setUp resets statics, goes offline and performs the first start, keeping the controller for
 * lifecycle changes and the editor for typing. The helpers idle the looper after clicks and drawer
 * choices, and they drain the shadow's queue of started intents so that each assertion sees only
 * what its own step started. Several tests call startMain again to move the start counters
 * forward.
 */
package com.zalneno.viewingujarati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.navigation.NavigationView;
import com.zalneno.viewingujarati.extra.AppPrefrence;
import com.zalneno.viewingujarati.extra.HellperClass;
import com.zalneno.viewingujarati.extra.SharedPreferenceClass;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** The home screen, help, drawer and start-up dialogs, from the start command's path. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Kept so that tests can recreate, pause, resume or change the configuration of the same
     * activity.
     */
    ActivityController<MainActivity> controller;
    MainActivity main;
    EditText editor;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetStatics();
        // Offline by default, so network actions take their offline branch unless a test switches
        // back online.
        AppTestSupport.setOnline(false);
        controller = AppTestSupport.startMain();
        main = controller.get();
        editor = main.findViewById(R.id.EditText01);
    }

    /**
     * Appends one character per call, so the conversion is checked keystroke by keystroke, the way
     * a keyboard feeds the field.
     */
    private void type(String keys) {
        for (char c : keys.toCharArray()) {
            editor.append(String.valueOf(c));
        }
    }

    /**
     * Idling after the click lets posted work, toasts and dialogs settle before anything is
     * asserted.
     */
    private void click(int id) {
        main.findViewById(id).performClick();
        AppTestSupport.idle();
    }

    /**
     * Selects the menu item by id directly, without opening the drawer first.
     */
    private void drawer(int id) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(id, 0);
        AppTestSupport.idle();
    }

    /** Empties the record of started activities, and returns their actions. */
    private static java.util.List<String> startedActions(MainActivity activity) {
        // Pops queued intents until the shadow returns null. Callers that ignore the result use it
        // just to empty the queue.
        java.util.List<String> actions = new java.util.ArrayList<>();
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            actions.add(i.getAction());
        }
        return actions;
    }

    /**
     * Share actions wrap their intent in a chooser. This checks the wrapper, returns the inner
     * intent from EXTRA_INTENT, and uses up one started intent.
     */
    private Intent chosen() {
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void latinKeysBecomeGujarati() {
        // After "k" the following "h" must turn ક into ખ rather than add a second letter, and "i"
        // must join ક as a vowel sign. A space keeps "chh" and "k" as two separate letters.
        type("kh");
        assertEquals("ખ", editor.getText().toString());
        // Clearing between cases means each conversion starts with no earlier letter to combine
        // with.
        editor.setText("");
        type("ki");
        assertEquals("કિ", editor.getText().toString());
        editor.setText("");
        type("chh k");
        assertEquals("છ ક", editor.getText().toString());
        editor.setText("");
        type("xi");
        assertEquals("ક્ષિ", editor.getText().toString());
        editor.setText("");
        // A whole string appended in one call must give the same result as typing it one key at a
        // time.
        editor.append("khi");
        assertEquals("ખિ", editor.getText().toString());
    }

    @Test
    public void homeScreenComesBackWhenTheActivityIsRecreated() {
        // Recreate replaces the activity, so the editor is looked up again on the new instance
        // before typing.
        controller.recreate();
        editor = controller.get().findViewById(R.id.EditText01);
        type("k");
        assertEquals("ક", editor.getText().toString());
    }

    @Test
    public void clearEmptiesAndStaysEmptyOnResume() {
        editor.setText("કમલ");
        click(R.id.clearLinearLayout);
        // Text normally survives pause and resume, as the next test shows, so this checks that
        // clearing also empties the kept copy.
        controller.pause().resume();
        assertEquals("", editor.getText().toString());
    }

    @Test
    public void textIsKeptAcrossPauseAndResume() {
        editor.setText("કમલ");
        // Runs the full stop, restart and start cycle, not just pause.
        controller.pause().stop().restart().start().resume();
        assertEquals("કમલ", editor.getText().toString());
    }

    @Test
    public void shareSendsTextWithLinkAndEmptyGivesToast() {
        // With an empty editor, share only shows the please_copy_text_ toast. With text, it sends
        // the text, two newlines and then share_link.
        click(R.id.shareLinearLayout);
        assertEquals(main.getString(R.string.please_copy_text_), ShadowToast.getTextOfLatestToast());
        editor.setText("કમલ");
        click(R.id.shareLinearLayout);
        assertEquals("કમલ\n\n" + main.getString(R.string.share_link), chosen().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void zoomGrowsToItsCapAndReturnsTo18() {
        // Ten zoom-in clicks end at 39 and ten zoom-out clicks end at 18; getTextSize reports
        // pixels.
        for (int i = 0; i < 10; i++) {
            click(R.id.zoomInImageView);
        }
        assertEquals(39f, editor.getTextSize(), 0.01);
        for (int i = 0; i < 10; i++) {
            click(R.id.zoomOutImageView);
        }
        assertEquals(18f, editor.getTextSize(), 0.01);
    }

    @Test
    public void saveAsksPermissionsOrSaysWhyNot() {
        // Empty text gives the toast before any permission is requested.
        click(R.id.saveLinearLayout);
        assertEquals(main.getString(R.string.please_copy_text_), ShadowToast.getTextOfLatestToast());

        editor.setText("કમલ");
        click(R.id.saveLinearLayout);
        // The comparison is list against list, so the order of the four requested permissions
        // matters too.
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS),
                Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));

        // With the Google login flag set, saving while offline ends with the offline_message
        // toast.
        new AppPrefrence(main).setGoogleLogin(true);
        click(R.id.saveLinearLayout);
        assertEquals(main.getString(R.string.offline_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deniedPermissionsLeadToSettingsOrRationale() {
        // The result handler is called directly with request code 145 and all four permissions
        // denied, since -1 is PERMISSION_DENIED. The order here differs from the order the save
        // step requests.
        String[] asked = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int[] denied = {-1, -1, -1, -1};
        main.onRequestPermissionsResult(145, asked, denied);
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) settings.findViewById(android.R.id.message)).getText().toString()
                .contains("telephone, contacts and storage permission"));
        // Drains earlier intents so the next check sees only the one started by the settings
        // button.
        startedActions(main);
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
        assertEquals(Arrays.asList(Settings.ACTION_APPLICATION_DETAILS_SETTINGS), startedActions(main));

        // Once the rationale flag is set for READ_PHONE_STATE, the same denied result brings a
        // rationale dialog instead. Its positive button requests all four permissions again.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        main.onRequestPermissionsResult(145, asked, denied);
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Phone State Permission required for this app..",
                ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
        assertEquals(4, shadowOf(main).getLastRequestedPermission().requestedPermissions.length);
    }

    @Test
    public void helpShowsTheKeyTableAndCloseEndsIt() {
        shadowOf(main).clickMenuItem(R.id.menu_help);
        // The help menu item only starts an intent, so GridHelp is built from that intent by hand.
        Intent help = shadowOf(main).getNextStartedActivity();
        GridHelp grid = Robolectric.buildActivity(GridHelp.class, help).setup().get();
        GridView table = grid.findViewById(R.id.grdhelp);
        // The table has 84 cells, and cell 17 pairs ખ with its Latin keys kh.
        assertEquals(84, table.getAdapter().getCount());
        View cell = table.getAdapter().getView(17, null, table);
        assertEquals("ખ", ((TextView) cell.findViewById(R.id.guj_text)).getText().toString());
        assertEquals("kh", ((TextView) cell.findViewById(R.id.eng_text)).getText().toString());
        grid.findViewById(R.id.close).performClick();
        assertTrue(grid.isFinishing());
    }

    @Test
    public void privacyPolicyLoadsOnlineAndOfflineOffersTryAgain() {
        // Offline, the privacy-policy screen shows the no-internet layout and loads nothing. After
        // going online, try again loads URL_PRIVACY_POLICY and hides the layout.
        drawer(R.id.nav_help_support);
        assertEquals(View.VISIBLE, main.findViewById(R.id.lay_noInternet).getVisibility());
        WebView web = main.findViewById(R.id.wv_privacy_policy);
        assertNull(shadowOf(web).getLastLoadedUrl());
        AppTestSupport.setOnline(true);
        click(R.id.tv_try_again);
        assertEquals(HellperClass.URL_PRIVACY_POLICY, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, main.findViewById(R.id.lay_noInternet).getVisibility());
    }

    /**
     * Opens the say-thanks dialog from the drawer, sets the stars and presses rate now. The dialog
     * is returned so callers can check whether it stayed open.
     */
    private android.app.AlertDialog rate(float stars) {
        drawer(R.id.nav_say_thanks);
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(stars);
        dialog.findViewById(R.id.btn_rate_now).performClick();
        AppTestSupport.idle();
        return dialog;
    }

    @Test
    public void sayThanksByStars() {
        AppTestSupport.setOnline(true);
        startedActions(main);
        // Zero stars leaves the dialog open and starts nothing.
        assertTrue(rate(0).isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Three stars closes the dialog and opens a chooser for an email of type message/rfc822.
        assertFalse(rate(3).isShowing());
        assertEquals("message/rfc822", chosen().getType());

        // Five stars starts the store page for this package directly, with no chooser.
        rate(5);
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareAppOnlineAndOffline() {
        drawer(R.id.nav_share_app);
        assertEquals(main.getString(R.string.offline_message), ShadowToast.getTextOfLatestToast());
        AppTestSupport.setOnline(true);
        drawer(R.id.nav_share_app);
        assertEquals(main.getString(R.string.share_text) + "\n\n" + main.getString(R.string.share_link),
                chosen().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void popupSwitchStoresChecked() {
        NavigationView nav = main.findViewById(R.id.nav_view);
        // The switch sits in the popup item's action view and starts out checked. Each click
        // stores its new state under the "checked" key.
        SwitchCompat popup = nav.getMenu().findItem(R.id.nav_popup).getActionView().findViewById(R.id.switch_on_off);
        assertTrue(popup.isChecked());
        popup.performClick();
        assertFalse(SharedPreferenceClass.getSharedPreferencesBoolean(main, "checked"));
        popup.performClick();
        assertTrue(SharedPreferenceClass.getSharedPreferencesBoolean(main, "checked"));
    }

    /**
     * Identifies visible dialogs by a view id from their custom layout rather than by class or
     * text.
     */
    private static Dialog showingWith(int viewId) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void ratingPopupOnFifthStartUntilRated() throws Exception {
        // setUp counted as the first start, so these are starts two to four, and none of them
        // shows the rating popup.
        for (int start = 2; start <= 4; start++) {
            AppTestSupport.startMain();
        }
        assertNull(showingWith(R.id.rateRatingBar));
        MainActivity fifth = AppTestSupport.startMain().get();
        Dialog rating = showingWith(R.id.rateRatingBar);
        assertNotNull(rating);
        ((RatingBar) rating.findViewById(R.id.rateRatingBar)).setRating(3);
        // A rating of 3 plus OK brings the thanks toast. Six more starts then show no rating
        // popup, and the earlier one has been closed.
        rating.findViewById(R.id.okButton).performClick();
        assertEquals(fifth.getString(R.string.thanks_for_rating), ShadowToast.getTextOfLatestToast());
        for (int start = 6; start <= 11; start++) {
            AppTestSupport.startMain();
        }
        assertFalse(rating.isShowing());
        assertNull(showingWith(R.id.rateRatingBar));
    }

    @Test
    public void cleanAppDialogAtEachStartUntilOk() throws Exception {
        // The dialog holding textViewmessage comes back at every start until its positive button
        // is pressed.
        AlertDialog clean = (AlertDialog) showingWith(R.id.textViewmessage);
        assertNotNull(clean);
        AppTestSupport.startMain();
        clean = (AlertDialog) showingWith(R.id.textViewmessage);
        clean.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
        // Clearing the dialog record first keeps the earlier, still-recorded dialog from matching
        // the final check.
        ShadowDialog.reset();
        AppTestSupport.startMain();
        assertNull(showingWith(R.id.textViewmessage));
    }

    @Test
    public void overlayPermissionAskedWhileMissing() throws Exception {
        // setUp's start asked for overlay permission while drawing over other apps was not
        // allowed. Once setCanDrawOverlays(true) is set, a new start does not ask again.
        assertTrue(startedActions(main).contains(Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity again = AppTestSupport.startMain().get();
        assertFalse(startedActions(again).contains(Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
    }

    @Test
    public void hardwareKeyboardToasts() {
        // Copies the current configuration so that only hardKeyboardHidden changes. Each change
        // brings its own toast, first keyboard_visible, then keyboard_hidden.
        Configuration config = new Configuration(main.getResources().getConfiguration());
        config.hardKeyboardHidden = Configuration.HARDKEYBOARDHIDDEN_NO;
        controller.configurationChange(config);
        assertEquals(main.getString(R.string.keyboard_visible), ShadowToast.getTextOfLatestToast());
        config.hardKeyboardHidden = Configuration.HARDKEYBOARDHIDDEN_YES;
        controller.configurationChange(config);
        assertEquals(main.getString(R.string.keyboard_hidden), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOfflineTwiceExits() {
        // Offline, the first Back only toasts and leaves the activity running, and the second Back
        // finishes it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.press_once_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
