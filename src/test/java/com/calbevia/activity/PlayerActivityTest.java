package com.calbevia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calbevia.R;
import com.calbevia.TestServer;
import com.calbevia.adapter.LoadMoreAdapter;
import com.youku.player.base.YoukuPlayerView;
import com.youku.service.download.DownloadInfo;
import com.youku.service.download.DownloadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Player: the Youku player stand-in plays the id, comments page on from the Youku replacement, download records the video. */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    @Test
    public void playsTheVideoPagesItsCommentsAndRecordsADownload() throws Exception {
        TestServer.load("/player-data.json");
        DownloadManager.getInstance().getDownloadingData().clear();
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class,
                PlayerActivity.createIntent(RuntimeEnvironment.getApplication(), "v9", false, "高达开箱")).setup().get();

        YoukuPlayerView player = (YoukuPlayerView) activity.findViewById(R.id.full_holder);
        assertEquals("v9", player.getVideoId());
        assertFalse(player.isLocal());

        // 25 comments at 20 a page: the second page comes when the last row of the first shows
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.video_comment_recyclerView);
        LoadMoreAdapter<?, ?> adapter = (LoadMoreAdapter<?, ?>) list.getAdapter();
        TestServer.waitFor(() -> adapter.getItemCount() == 20);
        list.scrollToPosition(19);
        TestServer.waitFor(() -> adapter.getItemCount() == 25);
        list.scrollToPosition(24);
        TestServer.waitFor(() -> list.findViewHolderForAdapterPosition(24) != null);
        TextView content = (TextView) list.findViewHolderForAdapterPosition(24).itemView.findViewById(R.id.comment_content);
        assertEquals("评论25", content.getText().toString());

        activity.findViewById(R.id.video_download).performClick();
        DownloadInfo info = DownloadManager.getInstance().getDownloadingData().get("v9");
        assertEquals("高达开箱", info.title);
    }
}
