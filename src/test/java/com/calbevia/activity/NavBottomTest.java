/*
 * Builds each screen that holds the bottom bar and checks every tab. The screen's own tab must be
 * colorPrimary and the rest nav_unchoosed_text_color. A click on the own tab starts nothing, and a
 * click on any other tab starts the screen at the same index in SCREENS. TABS and SCREENS are
 * parallel arrays, so index i of one must stay matched to index i of the other.
 */
package com.calbevia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.calbevia.R;
import com.calbevia.TestServer;
import com.calbevia.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The bottom bar on the four screens that hold it: their own tab marked, every other tab opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class NavBottomTest {
    private static final int[] TABS = {R.id.nav_home, R.id.nav_category, R.id.nav_video, R.id.nav_news, R.id.nav_community};
    private static final Class<?>[] SCREENS = {HomeActivity.class, CategoryActivity.class, VideoListActivity.class,
            NewsActivity.class, CenterActivity.class};

    @Test
    public void eachScreenMarksItsTabAndOpensTheOthers() throws Exception {
        TestServer.load("/home-data.json");
        UserSession.clearUser();
        // Indexes into SCREENS; index 3, NewsActivity, is left out of this loop.
        for (int own : new int[]{0, 1, 2, 4}) {
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) SCREENS[own]).setup().get();
            int marked = ContextCompat.getColor(activity, R.color.colorPrimary);
            int plain = ContextCompat.getColor(activity, R.color.nav_unchoosed_text_color);
            for (int tab = 0; tab < TABS.length; tab++) {
                TextView view = (TextView) activity.findViewById(TABS[tab]);
                // The message names the screen and the tab index, so a failure tells which pair
                // broke.
                assertEquals(SCREENS[own].getSimpleName() + " tab " + tab, tab == own ? marked : plain, view.getCurrentTextColor());
                view.performClick();
                // getNextStartedActivity consumes the start, so each tab's check sees only the
                // start caused by its own click.
                Intent started = shadowOf(activity).getNextStartedActivity();
                if (tab == own) {
                    assertNull(started);
                } else {
                    assertEquals(SCREENS[tab].getName(), started.getComponent().getClassName());
                }
            }
        }
    }
}
