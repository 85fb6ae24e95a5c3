/*
 * Creates two collected news items for user 1 by calling the server's updateNewsCollection
 * endpoint directly. It then checks that the collection screen lists them, that the row menu's
 * delete removes a row at once and tells the server, and that the empty layout takes over when
 * none remain. TestServer.answered counts the server's replies, so waiting on it confirms a delete
 * reached the server before a later step reads server state.
 */
package com.calbevia.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calbevia.R;
import com.calbevia.TestServer;
import com.calbevia.model.UserBean;
import com.calbevia.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The user's collected news; the swipe menu's delete un-collects on the server; none left: empty_layout. */
@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

    @Test
    public void listsCollectedNewsAndDeleteUncollectsUntilEmpty() throws Exception {
        TestServer.load("/news-data.json");
        UserBean user = new UserBean();
        user.id = "1";
        UserSession.saveUser(user);
        // These plain GETs, through NewsDetailActivityTest.call, make the collections exist on the
        // server before the screen asks for them.
        NewsDetailActivityTest.call("news/updateNewsCollection.json?userId=1&newsId=1&isCollection=1");
        NewsDetailActivityTest.call("news/updateNewsCollection.json?userId=1&newsId=2&isCollection=1");

        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.news_collection_listView);
        TestServer.waitFor(() -> list.getChildCount() == 2);
        assertEquals(View.GONE, activity.findViewById(R.id.empty_layout).getVisibility());
        assertEquals("新款粘土人预约开启", ((TextView) list.getChildAt(0).findViewById(R.id.news_title)).getText().toString());

        // the row's menu: 取消 (0), delete (1)
        int answered = TestServer.get().answered();
        ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(1)).getChildAt(1).performClick();
        // The adapter count drops to 1 right after the click, before the server has answered.
        assertEquals(1, list.getAdapter().getCount());
        TestServer.waitFor(() -> TestServer.get().answered() > answered);
        assertEquals("夏季展会速报", ((TextView) list.getChildAt(0).findViewById(R.id.news_title)).getText().toString());
        ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(1)).getChildAt(1).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_layout).getVisibility());
        // Waiting for a second new reply ensures both un-collects are stored before a fresh screen
        // reads the server.
        TestServer.waitFor(() -> TestServer.get().answered() > answered + 1);

        // the server holds none now: a new screen shows empty_layout from the start
        CollectionActivity again = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        TestServer.waitFor(() -> again.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        // With empty_layout showing, the list itself is GONE rather than merely empty.
        assertEquals(View.GONE, again.findViewById(R.id.news_collection_listView).getVisibility());
    }
}
