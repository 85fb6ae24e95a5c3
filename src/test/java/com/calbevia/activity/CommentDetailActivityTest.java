/*
 * Opens the comment detail screen through CommentDetailActivity.createIntent, passing a comment
 * object, a news URL and a news ID. It then checks the replies loaded from news-data.json, adds a
 * reply as user 1, and checks that the share chooser carries the news URL. The text helper reads
 * comment_content through findViewHolderForAdapterPosition, so it works by adapter position rather
 * than by child index.
 */
package com.calbevia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.calbevia.R;
import com.calbevia.TestServer;
import com.calbevia.model.NewsCommentBean;
import com.calbevia.model.UserBean;
import com.calbevia.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A comment with its replies; a reply is added and the input cleared; share opens the chooser. */
@RunWith(RobolectricTestRunner.class)
public class CommentDetailActivityTest {

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, and the
     * chained call would then throw, so callers wait on the child count first.
     */
    private static String text(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.comment_content)).getText().toString();
    }

    @Test
    public void showsTheCommentAndItsRepliesAddsAReplyAndShares() throws Exception {
        TestServer.load("/news-data.json");
        UserBean user = new UserBean();
        user.id = "1";
        UserSession.saveUser(user);
        NewsCommentBean comment = new NewsCommentBean();
        // Position 0 shows this object's own text. The rows after it come from the server's data
        // for comment 7.
        comment.id = 7;
        comment.comment = "期待";
        CommentDetailActivity activity = Robolectric.buildActivity(CommentDetailActivity.class, CommentDetailActivity.createIntent(
                RuntimeEnvironment.getApplication(), comment, "http://127.0.0.1/news/1.html", "1")).setup().get();

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.news_recomment_recycler_view);
        // Two rows: the comment itself at position 0 and one reply from the server.
        TestServer.waitFor(() -> list.getChildCount() == 2);
        assertEquals("期待", text(list, 0));
        assertEquals("同感", text(list, 1));

        activity.findViewById(R.id.comment_input_button).performClick();
        EditText input = (EditText) activity.findViewById(R.id.comment_input);
        input.setText("我也是");
        activity.findViewById(R.id.send_comment_button).performClick();
        // Three rows once the server accepts the reply. The new reply sits at position 1, right
        // under the comment and above the older reply, and the input is emptied after sending.
        TestServer.waitFor(() -> list.getChildCount() == 3);
        assertEquals("我也是", text(list, 1));
        assertEquals("", input.getText().toString());

        activity.findViewById(R.id.new_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT, so the shared text is read
        // from that inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://127.0.0.1/news/1.html"));
    }
}
