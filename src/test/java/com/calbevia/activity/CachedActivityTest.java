/*
 * Drives CachingActivity and CachedActivity in Robolectric against download records placed
 * directly into DownloadManager's maps. The tests check which of the empty layout and the list is
 * shown, the first row's text, the player opened from a downloaded row, and the screens the
 * toolbar menus start. Each test begins with emptied maps and player-data.json served by
 * TestServer.
 */
package com.calbevia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.calbevia.R;
import com.calbevia.TestServer;
import com.youku.player.base.YoukuPlayerView;
import com.youku.service.download.DownloadInfo;
import com.youku.service.download.DownloadManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Downloads: the downloading and downloaded lists, their empty layouts, and the menus between them. */
@RunWith(RobolectricTestRunner.class)
public class CachedActivityTest {
    /**
     * The tests rely on these being the maps the screens read: downloaded.put below is how a
     * finished download appears.
     */
    private final Map<String, DownloadInfo> downloading = DownloadManager.getInstance().getDownloadingData();
    private final Map<String, DownloadInfo> downloaded = DownloadManager.getInstance().getDownloadedData();

    @Before
    public void setUp() throws Exception {
        TestServer.load("/player-data.json");
        downloading.clear();
        downloaded.clear();
    }

    private static void assertEmptyShown(Activity activity, int list, boolean empty) {
        // Exactly one of the two is visible: the empty case shows video_null_layout and hides the
        // list, otherwise the reverse.
        assertEquals(empty ? View.VISIBLE : View.GONE, activity.findViewById(R.id.video_null_layout).getVisibility());
        assertEquals(empty ? View.GONE : View.VISIBLE, activity.findViewById(list).getVisibility());
    }

    private static View row(Activity activity, int list) {
        RecyclerView recycler = (RecyclerView) activity.findViewById(list);
        // Rows are bound only after layout passes, so the looper runs until position 0 has a
        // holder; with no row this fails after 10 s.
        TestServer.waitFor(() -> recycler.findViewHolderForAdapterPosition(0) != null);
        return recycler.findViewHolderForAdapterPosition(0).itemView;
    }

    /** Taps the toolbar's menu item as its menu view does, and returns the screen it started. */
    private static String tapMenu(Activity activity, int item) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0);
        // The next started Intent is taken off the shadow's queue; if no screen was started, next
        // is null and this line throws.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void downloadingListShowsRecordedDownloadsAndItsMenuOpensTheDownloadedList() {
        // A fresh screen with both maps empty shows the empty layout.
        assertEmptyShown(Robolectric.buildActivity(CachingActivity.class).setup().get(), R.id.caching_recycler_view, true);

        // A download that has just been created is listed as waiting, the text checked in the
        // pause field below.
        DownloadManager.getInstance().createDownload("v9", "高达开箱", null);
        CachingActivity activity = Robolectric.buildActivity(CachingActivity.class).setup().get();
        assertEmptyShown(activity, R.id.caching_recycler_view, false);
        View row = row(activity, R.id.caching_recycler_view);
        assertEquals("高达开箱", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("等待中", ((TextView) row.findViewById(R.id.pause)).getText().toString());

        assertEquals(CachedActivity.class.getName(), tapMenu(activity, R.id.action_downloaded));
        // Switching to the downloaded list also finishes the downloading screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadedListOpensTheVideoAsLocalAndItsMenuOpensTheDownloadingList() {
        assertEmptyShown(Robolectric.buildActivity(CachedActivity.class).setup().get(), R.id.cached_recycler_view, true);

        // A finished download is simulated by putting its record straight into the downloaded map,
        // with only videoid and title set.
        DownloadInfo info = new DownloadInfo();
        info.videoid = "v9";
        info.title = "高达开箱";
        downloaded.put("v9", info);
        CachedActivity activity = Robolectric.buildActivity(CachedActivity.class).setup().get();
        assertEmptyShown(activity, R.id.cached_recycler_view, false);
        View row = row(activity, R.id.cached_recycler_view);
        assertEquals("高达开箱", ((TextView) row.findViewById(R.id.video_title)).getText().toString());

        row.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        // The Intent from the row click is passed to a new PlayerActivity, so the player receives
        // exactly what the row sent.
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();
        YoukuPlayerView view = (YoukuPlayerView) player.findViewById(R.id.full_holder);
        assertEquals("v9", view.getVideoId());
        // The player view carries both the video id and the local flag set by the downloaded list.
        assertTrue(view.isLocal());

        assertEquals(CachingActivity.class.getName(), tapMenu(activity, R.id.action_downloading));
    }
}
