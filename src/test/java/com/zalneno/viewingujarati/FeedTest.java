/*
 * Drives MainActivity under Robolectric against a test server and an editable feed. It checks
 * saved messages and the drawer count, the banner rows, the update and transfer prompts and the
 * exit dialog. Every test resets statics, goes online and runs editFeed with two empty strings. It
 * then starts the activity and polls with waitFor until asynchronous results reach views,
 * preferences or the server's message store. bannersOf, drawerCount and dialogSaying only read
 * from the started activity or from Robolectric's record of shown dialogs.
 */
package com.zalneno.viewingujarati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import com.zalneno.viewingujarati.extra.AppPrefrence;
import com.zalneno.viewingujarati.extra.HellperClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The jobs that run against the web service and its data feed. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    @Before
    public void setUp() throws Exception {
        // The activity exposes static state such as MainActivity.msgCountSize, and statics can
        // outlive a single test, so they are reset before each one.
        AppTestSupport.resetStatics();
        AppTestSupport.setOnline(true);
        AppTestSupport.editFeed("", "");
    }

    /**
     * Banners are filled in asynchronously, so this polls until at least one row is attached
     * before returning the container. Rows are never counted while the container is still empty.
     */
    private static LinearLayout bannersOf(MainActivity main) {
        LinearLayout banners = main.findViewById(R.id.banner_data);
        AppTestSupport.waitFor(() -> banners.getChildCount() > 0);
        return banners;
    }

    /**
     * The count comes from the static MainActivity.msgCountSize view, not from a lookup inside
     * main. The drawer is opened and rendered first so the header text is laid out.
     */
    private static String drawerCount(MainActivity main) {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START);
        AppTestSupport.render(main);
        return MainActivity.msgCountSize.getText().toString();
    }

    /** The showing dialog whose message is the given text. */
    private static AlertDialog dialogSaying(String message) {
        // Robolectric keeps every dialog shown during the test, dismissed ones included, so both
        // isShowing and the exact message text are checked. The first match is returned, and null
        // means no visible AlertDialog has that message.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(android.R.id.message);
            if (dialog.isShowing() && dialog instanceof AlertDialog && text != null && message.contentEquals(text.getText())) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void savingTheEditorTextSignedInStoresIt() throws Exception {
        // Every message endpoint must use HTTPS; the URL is the assertion message, so a failure
        // names the address.
        for (String url : new String[]{HellperClass.registerMessage, HellperClass.Save_Message, HellperClass.Get_Message,
                HellperClass.Delete_Message, HellperClass.Get_Message_count}) {
            assertTrue(url, url.startsWith("https://"));
        }
        // The id returned by signing in is the key under which the test server stores this user's
        // messages.
        String userId = AppTestSupport.signIn("saver@example.com");
        MainActivity main = AppTestSupport.startMain().get();
        ((EditText) main.findViewById(R.id.EditText01)).setText("મારો સંદેશ");
        main.findViewById(R.id.saveLinearLayout).performClick();
        // Saving is asynchronous, so the test first waits for the server to hold exactly one
        // message for this user.
        AppTestSupport.waitFor(() -> AppTestSupport.server.messagesOf(userId).size() == 1);
        assertEquals("મારો સંદેશ", AppTestSupport.server.messagesOf(userId).get(0).text);
        // The local saved count in AppPrefrence must also reach 1 before the drawer header is
        // read, or the header could still show the old value.
        AppTestSupport.waitFor(() -> new AppPrefrence(main).getSavedMessageCount() == 1);
        assertEquals("1", drawerCount(main));
    }

    @Test
    public void drawerCountComesFromTheServer() throws Exception {
        String userId = AppTestSupport.signIn("counter@example.com");
        // Two messages are posted straight to the save endpoint before any activity exists, so the
        // drawer's 2 cannot come from text typed into the editor.
        AppTestSupport.post(HellperClass.Save_Message, "user_id=" + userId + "&message=one");
        AppTestSupport.post(HellperClass.Save_Message, "user_id=" + userId + "&message=two");
        MainActivity main = AppTestSupport.startMain().get();
        AppTestSupport.waitFor(() -> new AppPrefrence(main).getSavedMessageCount() == 2);
        assertEquals("2", drawerCount(main));
    }

    @Test
    public void bannersShowOneRowEachAndAMessageBannerShowsItsText() throws Exception {
        // This edit turns one banner's multi_enable from 1 to 0, and the unedited feed gives four
        // rows.
        AppTestSupport.editFeed("\"multi_enable\": \"1\", \"type\": \"link\"", "\"multi_enable\": \"0\", \"type\": \"link\"");
        MainActivity main = AppTestSupport.startMain().get();
        LinearLayout banners = bannersOf(main);
        // With the edit there are three rows; clicking the first child of row 2 should open an
        // AlertDialog whose message is that banner's text.
        assertEquals(3, banners.getChildCount());
        ((ViewGroup) banners.getChildAt(2)).getChildAt(0).performClick();
        // Idling runs the work posted by the click, so the dialog is shown before the lookup.
        AppTestSupport.idle();
        assertNotNull(dialogSaying("Copy any Gujarati text to read it here"));
    }

    @Test
    public void aHiddenBannerStaysHiddenUntilItsDateChanges() throws Exception {
        MainActivity main = AppTestSupport.startMain().get();
        LinearLayout banners = bannersOf(main);
        // Row 0 is the share banner. Its last child is clicked as the close control, and the
        // negative button of the dialog that follows removes the row.
        assertEquals(4, banners.getChildCount());
        ViewGroup share = (ViewGroup) banners.getChildAt(0);
        share.getChildAt(share.getChildCount() - 1).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTestSupport.idle();
        assertEquals(3, banners.getChildCount());

        // A fresh activity still shows three rows, so hiding the banner is stored across starts
        // and does not live only in the old view tree.
        assertEquals(3, bannersOf(AppTestSupport.startMain().get()).getChildCount());
        // Only the share banner's last_modified_date changes here, and the banner comes back, so
        // the hidden state is tied to the date the banner had when it was hidden.
        AppTestSupport.editFeed("\"type\": \"share\", \"banner_text\": \"Share the app with your friends\", \"image_url\": \"\", \"link\": \"\", \"redirection\": \"\", \"is_clickable\": \"1\", \"banner_color\": \"#1565C0\", \"text_color\": \"#FFFFFF\", \"last_modified_date\": \"2026-12-01\"",
                "\"type\": \"share\", \"banner_text\": \"Share the app with your friends\", \"image_url\": \"\", \"link\": \"\", \"redirection\": \"\", \"is_clickable\": \"1\", \"banner_color\": \"#1565C0\", \"text_color\": \"#FFFFFF\", \"last_modified_date\": \"2026-12-15\"");
        assertEquals(4, bannersOf(AppTestSupport.startMain().get()).getChildCount());
    }

    @Test
    public void updateAndTransferDialogsFromTheFeed() throws Exception {
        // Raising version_code from 1 to 2 must bring the update prompt but not the install
        // prompt; bannersOf is called only to wait until the feed has been handled.
        AppTestSupport.editFeed("\"version_code\": \"1\"", "\"version_code\": \"2\"");
        bannersOf(AppTestSupport.startMain().get());
        assertNotNull(dialogSaying("A new version is available."));
        assertEquals(null, dialogSaying("Install the new app."));

        // Clearing the dialog record keeps the first start's dialogs from matching the next
        // lookup.
        ShadowDialog.reset();
        // Switching enable from 0 to 1 is what makes the install prompt appear at the next start.
        AppTestSupport.editFeed("\"enable\": \"0\"", "\"enable\": \"1\"");
        bannersOf(AppTestSupport.startMain().get());
        assertNotNull(dialogSaying("Install the new app."));
    }

    @Test
    public void emptyFeedListsShowNoPromptAndBackStillOffersExit() throws Exception {
        // Each of update, transfer and otherapps becomes an empty array. The original entries
        // follow under an old_ key, so the JSON stays well formed.
        AppTestSupport.editFeed("\"update\": [", "\"update\": [], \"old_update\": [",
                "\"transfer\": [", "\"transfer\": [], \"old_transfer\": [", "\"otherapps\": [", "\"otherapps\": [], \"old_otherapps\": [");
        MainActivity main = AppTestSupport.startMain().get();
        // The banners are untouched by the emptied lists, so all four rows still show.
        assertEquals(4, bannersOf(main).getChildCount());
        // No visible AlertDialog may offer the no_install text on its positive button, since the
        // update and transfer lists are empty.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog instanceof AlertDialog) {
                assertNotEquals(main.getString(R.string.no_install),
                        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            }
        }
        // Even with no apps to promote, Back opens the exit dialog. The test waits for its
        // progress bar to go GONE before pressing exit.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog exit = ShadowDialog.getLatestDialog();
        AppTestSupport.waitFor(() -> exit.findViewById(R.id.progresbar).getVisibility() == View.GONE);
        exit.findViewById(R.id.exit).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backOnlineShowsTheExitDialogWithAPromotedApp() throws Exception {
        MainActivity main = AppTestSupport.startMain().get();
        // Online, Back opens the exit dialog, which fills in a promoted app's name asynchronously;
        // the test waits for non-empty text before checking the name prefix and the visible
        // install button.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog exit = ShadowDialog.getLatestDialog();
        TextView name = exit.findViewById(R.id.exit_text_view_app_name);
        AppTestSupport.waitFor(() -> name.getText().length() > 0);
        assertTrue(name.getText().toString().startsWith("Gujarati "));
        assertEquals(View.VISIBLE, exit.findViewById(R.id.exit_btnInstall).getVisibility());
        exit.findViewById(R.id.exit).performClick();
        assertTrue(main.isFinishing());
    }
}
