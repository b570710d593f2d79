/*
 * Runs MainActivity online against the feed from setUp to check three behaviours. Choosing saved
 * messages in the drawer checks that item. A five-star rating changes which banners later starts
 * show. The feed's update prompt opens the store when online and shows a snackbar when offline.
 * bannerTexts waits for the banners and reads each row's first child as text. rateFiveStars
 * completes the latest rating dialog, and upgradeWhile sets up the update prompt and drains
 * earlier intents before pressing its positive button.
 */
package com.zalneno.viewingujarati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The drawer's checked item, rating's effect on the banners and the feed's upgrade button, through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class RatingAndUpgradeTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetStatics();
        AppTestSupport.setOnline(true);
        AppTestSupport.editFeed("", "");
    }

    private static List<String> bannerTexts(MainActivity main) {
        LinearLayout banners = main.findViewById(R.id.banner_data);
        AppTestSupport.waitFor(() -> banners.getChildCount() > 0);
        List<String> texts = new ArrayList<>();
        // Each row's first child is cast to a TextView, and the list keeps row order.
        for (int i = 0; i < banners.getChildCount(); i++) {
            texts.add(((TextView) ((ViewGroup) banners.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return texts;
    }

    private static void rateFiveStars() {
        // Takes the most recent framework AlertDialog, so it must run right after whatever opened
        // the rating dialog.
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(5);
        dialog.findViewById(R.id.btn_rate_now).performClick();
        AppTestSupport.idle();
    }

    @Test
    public void savedMessagesChecksItsOwnDrawerItem() throws Exception {
        MainActivity main = AppTestSupport.startMain().get();
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        menu.performIdentifierAction(R.id.nav_message, 0);
        // Choosing saved messages must check its own item and leave the popup item unchecked.
        assertTrue(menu.findItem(R.id.nav_message).isChecked());
        assertFalse(menu.findItem(R.id.nav_popup).isChecked());
    }

    @Test
    public void ratingFromTheRateBannerRemovesIt() throws Exception {
        MainActivity main = AppTestSupport.startMain().get();
        LinearLayout banners = main.findViewById(R.id.banner_data);
        // Row 1 is clicked as the rate banner. After a five-star rating, the next start shows only
        // the other three banners, in this order.
        assertTrue(bannerTexts(main).contains("Like the app? Rate it"));
        ((ViewGroup) banners.getChildAt(1)).getChildAt(0).performClick();
        rateFiveStars();
        assertEquals(List.of("Share the app with your friends", "Copy any Gujarati text to read it here",
                "Read our privacy policy"), bannerTexts(AppTestSupport.startMain().get()));
    }

    @Test
    public void drawerFiveStarRatingKeepsTheOtherBanners() throws Exception {
        // Rating five stars from the drawer must keep the other three banners; the rate banner
        // itself is not checked here.
        MainActivity main = AppTestSupport.startMain().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_say_thanks, 0);
        rateFiveStars();
        List<String> texts = bannerTexts(AppTestSupport.startMain().get());
        assertTrue(texts.containsAll(List.of("Share the app with your friends", "Copy any Gujarati text to read it here",
                "Read our privacy policy")));
    }

    /** The snackbar's text now on screen, or null. */
    private static String snackbar(View root) {
        // Looks up Material's snackbar_text id under the decor view, which gives null when no
        // snackbar is attached.
        View text = root.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }

    private static List<Intent> started(MainActivity main) {
        List<Intent> intents = new ArrayList<>();
        for (Intent i = shadowOf(main).getNextStartedActivity(); i != null; i = shadowOf(main).getNextStartedActivity()) {
            intents.add(i);
        }
        return intents;
    }

    private static MainActivity upgradeWhile(boolean online) throws Exception {
        // Raising version_code makes the start show the update prompt. The dialog record is reset
        // so getLatestDialog returns that prompt. bannerTexts waits for the feed, and started
        // drains the start's intents. The network state is set only after that, so the positive
        // click alone decides between store and snackbar.
        AppTestSupport.editFeed("\"version_code\": \"1\"", "\"version_code\": \"2\"");
        ShadowDialog.reset();
        MainActivity main = AppTestSupport.startMain().get();
        bannerTexts(main);
        started(main);
        AppTestSupport.setOnline(online);
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
        return main;
    }

    @Test
    public void upgradeOnlineOpensTheStoreOnce() throws Exception {
        MainActivity main = upgradeWhile(true);
        List<Intent> intents = started(main);
        // Online, exactly one intent is started, the store page for this package, and no snackbar
        // appears.
        assertEquals(1, intents.size());
        assertEquals("market://details?id=" + main.getPackageName(), intents.get(0).getDataString());
        assertNull(snackbar(main.getWindow().getDecorView()));
    }

    @Test
    public void upgradeOfflineOnlySaysSo() throws Exception {
        MainActivity main = upgradeWhile(false);
        // Offline, nothing is started and the snackbar shows offline_message.
        assertEquals(List.of(), started(main));
        assertEquals(main.getString(R.string.offline_message), snackbar(main.getWindow().getDecorView()));
    }
}
