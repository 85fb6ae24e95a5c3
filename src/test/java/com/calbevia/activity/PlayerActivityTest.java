/*
 * Drives PlayerActivity under Robolectric against data that TestServer loads from
 * player-data.json. The first test checks three things: the YoukuPlayerView gets the intent's
 * video id as a non-local video, the comment list grows from 20 to 25 as it scrolls, and the
 * download button stores an entry keyed by video id. The second test sends a new intent to the
 * running activity and checks that the player, the title and the comment list all switch to the
 * new video. Loads finish asynchronously, so both tests poll through TestServer.waitFor rather
 * than assert at once.
 */
package com.calbevia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calbevia.R;
import com.calbevia.TestServer;
import com.calbevia.adapter.LoadMoreAdapter;
import com.calbevia.model.VideoCommentBean;
import com.youku.player.base.YoukuPlayerView;
import com.youku.service.download.DownloadInfo;
import com.youku.service.download.DownloadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Player: the Youku player stand-in plays the id, comments page on from the Youku replacement, download records the video. */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    @Test
    public void playsTheVideoPagesItsCommentsAndRecordsADownload() throws Exception {
        TestServer.load("/player-data.json");
        // The download manager is a shared singleton whose map outlives a test, so clearing it
        // first means the later lookup of v9 can only find the entry this test's click made.
        DownloadManager.getInstance().getDownloadingData().clear();
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class,
                PlayerActivity.createIntent(RuntimeEnvironment.getApplication(), "v9", false, "高达开箱")).setup().get();

        YoukuPlayerView player = (YoukuPlayerView) activity.findViewById(R.id.full_holder);
        assertEquals("v9", player.getVideoId());
        assertFalse(player.isLocal());

        // 25 comments at 20 a page: the second page comes when the last row of the first shows
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.video_comment_recyclerView);
        LoadMoreAdapter<?, ?> adapter = (LoadMoreAdapter<?, ?>) list.getAdapter();
        // Waiting for exactly 20 shows the first page arrived on its own, before any load-more
        // fetched the remaining five.
        TestServer.waitFor(() -> adapter.getItemCount() == 20);
        // Index 19 is the first page's last row, and exposing it starts the second page.
        list.scrollToPosition(19);
        TestServer.waitFor(() -> adapter.getItemCount() == 25);
        list.scrollToPosition(24);
        // A view holder exists only once the layout has bound position 24, so the row is read only
        // after that.
        TestServer.waitFor(() -> list.findViewHolderForAdapterPosition(24) != null);
        View row = list.findViewHolderForAdapterPosition(24).itemView;
        assertEquals("评论25", ((TextView) row.findViewById(R.id.comment_content)).getText().toString());
        // its row, recycled from a commenter's, names nobody: the comment has no user
        assertEquals("", ((TextView) row.findViewById(R.id.comment_user_name)).getText().toString());

        activity.findViewById(R.id.video_download).performClick();
        // Entries are keyed by video id, so v9 names the one the click added.
        DownloadInfo info = DownloadManager.getInstance().getDownloadingData().get("v9");
        assertEquals("高达开箱", info.title);
    }

    @Test
    public void aNewVideoDeliveredToTheScreenBringsItsOwnTitleAndComments() throws Exception {
        TestServer.load("/player-data.json");
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class,
                PlayerActivity.createIntent(RuntimeEnvironment.getApplication(), "v9", false, "高达开箱")).setup();
        RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.video_comment_recyclerView);
        LoadMoreAdapter<?, ?> adapter = (LoadMoreAdapter<?, ?>) list.getAdapter();
        TestServer.waitFor(() -> adapter.getItemCount() == 20);

        // newIntent reaches the existing activity, and the adapter captured before it is the one
        // polled afterwards, so the activity has to refill that adapter rather than swap in a new
        // one.
        controller.newIntent(PlayerActivity.createIntent(RuntimeEnvironment.getApplication(), "v8", false, "粘土人评测"));
        assertEquals("v8", ((YoukuPlayerView) controller.get().findViewById(R.id.full_holder)).getVideoId());
        assertEquals("粘土人评测", controller.get().getTitle().toString());
        // A count of 1 rather than 21 shows the old comments were replaced, not appended to.
        TestServer.waitFor(() -> adapter.getItemCount() == 1);
        assertEquals("新视频的评论", ((VideoCommentBean) adapter.getItem(0)).content);
    }
}
