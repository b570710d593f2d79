/*
 * Drives the saved-messages screen end to end. Each test signs a fresh user in on the server,
 * saves messages there through the web service, opens the list from the navigation drawer, then
 * taps, edits, deletes or goes back. It checks both the server's copy, read through
 * server.messagesOf, and what the list shows. setUp runs before every test because startMain walks
 * the whole launcher-guide path and the app keeps state in statics. Server replies arrive on other
 * threads, so tests wait through AppTestSupport.waitFor, which also idles the main looper.
 */
package com.zalneno.viewingujarati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.material.navigation.NavigationView;
import com.zalneno.viewingujarati.extra.HellperClass;
import com.zalneno.viewingujarati.model.ModelMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The saved messages screen and the message screen, through the drawer. */
@RunWith(RobolectricTestRunner.class)
public class SavedMessagesTest {
    /**
     * Set only by openSavedMessages, so each test must call that before using the other helpers.
     */
    MainActivity main;

    @Before
    public void setUp() {
        // Statics survive between tests in one JVM; without this reset, an earlier test's fragment
        // state or message list would carry over.
        AppTestSupport.resetStatics();
        AppTestSupport.setOnline(true);
    }

    /**
     * Starts MainActivity through the guide and picks the drawer's message item. It idles so the
     * fragment change runs, then waits until the list holds expected rows; 0 is passed when no one
     * is signed in.
     */
    private ListView openSavedMessages(int expected) throws Exception {
        main = AppTestSupport.startMain().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_message, 0);
        AppTestSupport.idle();
        return waitForList(expected);
    }

    private ListView waitForList(int expected) {
        // The list view may not exist yet, so it is checked for null before its count is read. The
        // count reaches expected only after the server's reply has been handled on the main
        // looper.
        AppTestSupport.waitFor(() -> main.findViewById(R.id.messageListView) != null
                && ((ListView) main.findViewById(R.id.messageListView)).getCount() == expected);
        return main.findViewById(R.id.messageListView);
    }

    private static int users;

    /** A new user, signed in, with these messages on the server. */
    private String signedInWith(String... messages) throws Exception {
        String userId = AppTestSupport.signIn("lister" + ++users + "@example.com");
        for (String message : messages) {
            // The text is URL-encoded because the form body is sent as UTF-8 and the Gujarati text
            // is not ASCII.
            AppTestSupport.post(HellperClass.Save_Message, "user_id=" + userId + "&message=" + java.net.URLEncoder.encode(message, "UTF-8"));
        }
        return userId;
    }

    private EditText open(ListView list, int position) {
        // Idling after the click lets the screen change finish before the editor field is looked
        // up.
        shadowOf(list).performItemClick(position);
        AppTestSupport.idle();
        return main.findViewById(R.id.EditText01);
    }

    @Test
    public void listShowsTheUsersMessagesAndATapOpensOne() throws Exception {
        // Position 1 in the list holds the second message posted.
        signedInWith("પહેલો", "બીજો");
        ListView list = openSavedMessages(2);
        assertEquals("બીજો", ((ModelMessage) list.getItemAtPosition(1)).getMessage());
        assertEquals(View.GONE, main.findViewById(R.id.relativeLogin).getVisibility());
        assertEquals("બીજો", open(list, 1).getText().toString());
        // The app bar is hidden while a single message is open.
        assertEquals(View.GONE, main.findViewById(R.id.appbar_nav).getVisibility());
    }

    @Test
    public void editThenSaveChangesTheMessage() throws Exception {
        String userId = signedInWith("જૂનો");
        editAndSave(open(openSavedMessages(1), 0), "નવો");
        // Waits first for the server to hold the new text, then for the shown list to catch up.
        AppTestSupport.waitFor(() -> "નવો".equals(AppTestSupport.server.messagesOf(userId).get(0).text));
        ListView list = waitForList(1);
        AppTestSupport.waitFor(() -> "નવો".equals(((ModelMessage) list.getItemAtPosition(0)).getMessage()));
    }

    private void editAndSave(EditText text, String newText) {
        // The same control is clicked before and after the text changes; the tests rely on this
        // pair sending a save with the new text.
        main.findViewById(R.id.editLinearLayout).performClick();
        text.setText(newText);
        main.findViewById(R.id.editLinearLayout).performClick();
    }

    @Test
    public void anEditTheServerRejectsStaysOutOfTheList() throws Exception {
        String userId = signedInWith("જૂનો");
        EditText text = open(openSavedMessages(1), 0);
        // Deleting the message on the server behind the app makes the save refer to an unknown id.
        AppTestSupport.post(HellperClass.Delete_Message, "message_id=" + AppTestSupport.server.messagesOf(userId).get(0).id);
        editAndSave(text, "નવો");
        AppTestSupport.waitFor(() -> "Unknown message".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the shared static list, which must still hold the old text after the rejected
        // save.
        assertEquals("જૂનો", HellperClass.messageArrayList.get(0).getMessage());
    }

    @Test
    public void leavingBeforeTheSaveReplyStillShowsIt() throws Exception {
        String userId = signedInWith("જૂનો");
        editAndSave(open(openSavedMessages(1), 0), "નવો");
        // Polls only the server and does not idle the main looper. The app's reply handler
        // therefore has not run yet when Back is pressed.
        long end = System.currentTimeMillis() + 15000;
        while (!"નવો".equals(AppTestSupport.server.messagesOf(userId).get(0).text) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The editor is popped before the reply is handled, so the toast must come from a handler
        // that outlives that screen.
        main.getSupportFragmentManager().executePendingTransactions();
        AppTestSupport.waitFor(() -> "Message updated".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void deleteAfterConfirmationRemovesTheMessage() throws Exception {
        String userId = signedInWith("રાખો", "કાઢો");
        open(openSavedMessages(2), 1);
        main.findViewById(R.id.deleteLinearLayout).performClick();
        // Deleting asks first; the positive button confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> AppTestSupport.server.messagesOf(userId).size() == 1);
        ListView list = waitForList(1);
        assertEquals("રાખો", ((ModelMessage) list.getItemAtPosition(0)).getMessage());
    }

    @Test
    public void notSignedInShowsLoginAndSignInLeadsToTheList() throws Exception {
        AccountManager accounts = AccountManager.get(AppTestSupport.context());
        // Puts a Google account on the device for the sign-in stub to find. The user has a message
        // on the server but is not signed in on the device, so the list shows none.
        shadowOf(accounts).addAccount(new Account("newcomer@example.com", "com.google"));
        String userId = AppTestSupport.server().login("newcomer@example.com");
        AppTestSupport.post(HellperClass.Save_Message, "user_id=" + userId + "&message=hello");
        openSavedMessages(0);
        View login = main.findViewById(R.id.relativeLogin);
        assertEquals(View.VISIBLE, login.getVisibility());

        main.findViewById(R.id.signInButton).performClick();
        AppTestSupport.idle();
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        // Skips other started activities until it reaches the one started with request code 103.
        while (chooser.requestCode != 103) {
            chooser = shadowOf(main).getNextStartedActivityForResult();
        }
        // Returning OK lets the app connect and read the device account, so the list then shows
        // that user's one message.
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        waitForList(1);
        assertEquals(View.GONE, login.getVisibility());
    }

    @Test
    public void backFromAMessageReturnsToTheListThenLeaves() throws Exception {
        signedInWith("એક");
        open(openSavedMessages(1), 0);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppTestSupport.idle();
        // Taken after the first Back. Two more open-and-back rounds must not leave the thread
        // count above this.
        int threads = Thread.activeCount();
        for (int i = 0; i < 2; i++) {
            open(waitForList(1), 0);
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            AppTestSupport.idle();
        }
        waitForList(1);
        AppTestSupport.waitFor(() -> Thread.activeCount() <= threads);
        assertEquals(View.VISIBLE, main.findViewById(R.id.appbar_nav).getVisibility());
        // Clears earlier dialogs so the check below sees the one this Back opens.
        ShadowDialog.reset();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.exit_btnInstall));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
