/*
 * Checks, offline, the way in from the launcher. The guide's Go button stays invisible until Next
 * has been pressed to the last page, where the Next arrow shows its disabled drawable. Go then
 * finishes the guide and starts MainActivity with the home editor field.
 */
package com.zalneno.viewingujarati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        AppTestSupport.resetStatics();
        AppTestSupport.setOnline(false);
    }

    @Test
    public void launcherGuideGoOpensHomeEditor() throws Exception {
        HintActivity hint = AppTestSupport.launchGuide();
        View go = hint.findViewById(R.id.goButton);
        assertEquals(View.INVISIBLE, go.getVisibility());
        for (int i = 0; i < 3; i++) {
            hint.findViewById(R.id.nextImageView).performClick();
            // Rendering lets each page's animation end before the next click; three clicks reach
            // the last page.
            AppTestSupport.render(hint);
        }
        assertEquals(View.VISIBLE, go.getVisibility());
        ImageView nextArrow = hint.findViewById(R.id.nextImageView);
        assertEquals(R.drawable.ic_next_disable, shadowOf(nextArrow.getDrawable()).getCreatedFromResId());
        go.performClick();
        assertTrue(hint.isFinishing());
        Intent next = shadowOf(hint).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNotNull(main.findViewById(R.id.EditText01));
    }
}
