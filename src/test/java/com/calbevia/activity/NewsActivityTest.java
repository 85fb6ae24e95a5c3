/*
 * Checks the news list against home-data.json. The first page holds 20 items, and a second page of
 * five loads when the end is reached. Reaching the end again shows the last_page toast. Tapping a
 * row starts NewsDetailActivity with its NewsBean in the newsBeanKey extra.
 */
package com.calbevia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.calbevia.R;
import com.calbevia.TestServer;
import com.calbevia.model.NewsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The news list: pages loaded as the end is reached, then last_page; a row opens its news. */
@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    @Test
    public void loadsPagesAtTheEndUntilTheLastAndOpensARow() throws Exception {
        TestServer.load("/home-data.json");
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.news_recycler_view);

        TestServer.waitFor(() -> list.getChildCount() > 0 && list.getAdapter().getItemCount() == 20);
        // No toast yet, so the non-null toast awaited later must come from reaching the end of the
        // second page.
        assertNull(ShadowToast.getLatestToast());
        list.scrollToPosition(19);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 25);
        // Position 24 is the last of 25 items; the next load finds nothing more and shows the
        // toast.
        list.scrollToPosition(24);
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.last_page), ShadowToast.getTextOfLatestToast());

        // The last laid-out child is the row for the 25th item, so its NewsBean carries the last
        // title.
        list.getChildAt(list.getChildCount() - 1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("资讯25", ((NewsBean) intent.getSerializableExtra("newsBeanKey")).title);
    }
}
