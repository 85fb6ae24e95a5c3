/*
 * Tests VideoListActivity. It shows one tab per tag of the user, each over a fragment whose
 * RecyclerView lists that tag's videos. Its editor moves tags between the user's list and the
 * other tags, then saves them as the new tabs. setUp loads video-data.json and keeps the
 * StubServer so tests can count answered requests and reach its API url. The helpers find the page
 * in front by its user-visible hint, read adapter data, tap rows once they are laid out, and map
 * tags to names. The last test points TestServer at a failing path to show a failed page is
 * fetched again.
 */
package com.calbevia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calbevia.R;
import com.calbevia.TestServer;
import com.calbevia.adapter.LoadMoreAdapter;
import com.calbevia.model.UserBean;
import com.calbevia.model.Video;
import com.calbevia.model.VideoTagBean;
import com.calbevia.stubserver.StubServer;
import com.calbevia.util.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Videos: the user's tags as tabs over VideoListFragments, and the tag editor saving through TagPresenterImpl2. */
@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {
    /**
     * Kept from load so tests can read answered() and apiUrl() from the same server the screen
     * talks to.
     */
    private StubServer server;
    private VideoListActivity activity;
    private TabLayout tabs;

    @Before
    public void setUp() throws Exception {
        server = TestServer.load("/video-data.json");
        UserSession.clearUser();
    }

    private void start() {
        activity = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        tabs = (TabLayout) activity.findViewById(R.id.video_tab_layout);
    }

    private List<String> tabTitles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        return titles;
    }

    /** The list of the page in front (FragmentPagerAdapter marks it user-visible). */
    private RecyclerView shownList() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The pager keeps pages beside the front one. Only the front page is user-visible, and
            // its view is needed to find the list.
            if (fragment.getUserVisibleHint() && fragment.getView() != null) {
                return (RecyclerView) fragment.getView().findViewById(R.id.videos_recycler_view);
            }
        }
        // Null before any page has a view, and shownVideos treats that as no videos.
        return null;
    }

    private List<String> shownVideos() {
        List<String> ids = new ArrayList<>();
        RecyclerView list = shownList();
        if (list != null) {
            for (Object video : ((LoadMoreAdapter<?, ?>) list.getAdapter()).getData()) ids.add(((Video) video).id);
        }
        return ids;
    }

    @SuppressWarnings("unchecked")
    private List<VideoTagBean> tags(int recycler) {
        return ((LoadMoreAdapter<VideoTagBean, ?>) ((RecyclerView) activity.findViewById(recycler)).getAdapter()).getData();
    }

    /** Taps the row; returns its view. */
    private View tapRow(int recycler, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(recycler);
        // Scrolling first binds the row, since findViewHolderForAdapterPosition returns null for
        // positions that are not laid out.
        list.scrollToPosition(position);
        TestServer.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        row.performClick();
        return row;
    }

    private List<String> names(List<VideoTagBean> tags) {
        List<String> names = new ArrayList<>();
        for (VideoTagBean tag : tags) names.add(tag.name);
        return names;
    }

    @Test
    public void showsATabPerUserTagAndTheFirstTagsVideosAndATapOpensThePlayer() throws Exception {
        start();
        TestServer.waitFor(() -> shownVideos().size() == 2);
        assertEquals(Arrays.asList("开箱", "高达", "粘土人", "评测", "涂装"), tabTitles());
        assertEquals(Arrays.asList("v1", "v2"), shownVideos());
        // a video with its uploader serializes, as in a Bundle
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(((LoadMoreAdapter<?, ?>) shownList().getAdapter()).getData().get(0));

        // Position 1 holds v2, which the player intent must carry as videoId.
        tapRow(R.id.videos_recycler_view, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("v2", intent.getStringExtra("videoId"));
    }

    @Test
    public void editedTagsMoveBetweenTheListsAndAValidSetBecomesTheTabs() {
        UserBean user = new UserBean();
        user.id = "7";
        UserSession.saveUser(user);
        start();
        // The menu item opens the editor, which fills with 5 user tags and 2 others.
        shadowOf(activity).clickMenuItem(R.id.action_tag_edit);
        TestServer.waitFor(() -> tags(R.id.video_user_tag_recycler).size() == 5 && tags(R.id.video_other_tag_recycler).size() == 2);

        // 开箱 leaves the user's tags for the others; four are too few to save
        tapRow(R.id.video_user_tag_recycler, 0);
        assertEquals(Arrays.asList("高达", "粘土人", "评测", "涂装"), names(tags(R.id.video_user_tag_recycler)));
        assertEquals(Arrays.asList("展会", "拼装", "开箱"), names(tags(R.id.video_other_tag_recycler)));
        // The count taken before saving shows that the refused save made no request.
        int calls = server.answered();
        activity.findViewById(R.id.video_tag_save).performClick();
        // The refusal appears only as a toast, and the unchanged count below proves nothing was
        // sent.
        assertEquals("最多只能选择25个标签", ShadowToast.getTextOfLatestToast());
        assertEquals(calls, server.answered());

        // 开箱 comes back at the end, once though its row is tapped again while it goes; 展会 joins it
        tapRow(R.id.video_other_tag_recycler, 2).performClick();
        // With 开箱 back, 展会 is at index 0 of the others, leaving only 拼装 there.
        tapRow(R.id.video_other_tag_recycler, 0);
        assertEquals(Arrays.asList("拼装"), names(tags(R.id.video_other_tag_recycler)));
        // Six tags pass the check that refused four.
        activity.findViewById(R.id.video_tag_save).performClick();
        List<String> saved = Arrays.asList("高达", "粘土人", "评测", "涂装", "开箱", "展会");
        // The front page switches to the 高达 tab's videos, v1 and v3, so the tabs were rebuilt from
        // the saved set and not only relabelled.
        TestServer.waitFor(() -> saved.equals(tabTitles()) && shownVideos().equals(Arrays.asList("v1", "v3")));
        assertEquals(View.GONE, activity.findViewById(R.id.video_tag_edit_layout).getVisibility());
    }

    @Test
    public void aPageThatFailsToLoadIsAskedForAgainByTheNextLoadMore() {
        start();
        // Tab 3's tag holds 25 videos: 20 on the first page and 5 on the next.
        tabs.getTabAt(3).select();
        TestServer.waitFor(() -> shownVideos().size() == 20);
        RecyclerView list = shownList();
        // The list's parent is the SwipeRefreshLayout the failed load acts on.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getParent();
        refresh.setRefreshing(true); // the failure ends it
        // Pointing the API base under down/ makes the next page request fail. The finally block
        // restores the base so the retry and later tests reach the data.
        TestServer.apiBaseUrl(server.apiUrl() + "down/");
        try {
            list.scrollToPosition(19);
            // The refresh indicator turning off is the sign that the failed request has come back.
            TestServer.waitFor(() -> !refresh.isRefreshing());
        } finally {
            TestServer.apiBaseUrl(server.apiUrl());
        }
        // Rebinding the rows shows the last row again, which must request the failed page anew
        // rather than skip past it.
        list.getAdapter().notifyDataSetChanged();
        // Exactly 25 with no gap means the second page was asked for again.
        TestServer.waitFor(() -> shownVideos().size() == 25);
    }
}
