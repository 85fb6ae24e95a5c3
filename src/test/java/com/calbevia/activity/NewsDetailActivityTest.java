/*
 * Covers the news detail screen against news-data.json. It checks the loaded page, the user's view
 * record that sets the like and collection boxes, liking and collecting, posting a comment, the
 * share sheet, and opening a comment's detail. It also covers a new news item delivered to a
 * running screen and the logged-out and link paths. Server state is set up and read back through
 * call, a plain GET to TestServer's API that CollectionActivityTest reuses. news and open build
 * the screen from a NewsBean whose URL, likes and comment count the test chooses, and the tests
 * scroll to the comments before waiting for them.
 */
package com.calbevia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calbevia.R;
import com.calbevia.TestServer;
import com.calbevia.model.NewsBean;
import com.calbevia.model.NewsCommentBean;
import com.calbevia.model.UserBean;
import com.calbevia.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** News detail: page, view record, like and collect, comments, share, a comment's detail, opening from a link. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    /** A GET to the replacement server; its answer. */
    static String call(String path) throws Exception {
        // The path is appended to the server's API URL, and try-with-resources closes the stream
        // whether the read succeeds or throws.
        try (InputStream in = new URL(TestServer.get().apiUrl() + path).openStream()) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body as one token. An empty body makes next() throw NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /**
     * The URL is built from the ID, so news 1 loads /news/1.html. likes and comments are the
     * counts the screen shows from the bean itself.
     */
    private static Intent news(int id, int likes, int comments) {
        NewsBean news = new NewsBean();
        news.id = id;
        news.url = "http://127.0.0.1/news/" + id + ".html";
        news.likes = likes;
        news.comment = comments;
        return NewsDetailActivity.createIntent(RuntimeEnvironment.getApplication(), news);
    }

    private static NewsDetailActivity open(int id, int likes, int comments) {
        return Robolectric.buildActivity(NewsDetailActivity.class, news(id, likes, comments)).setup().get();
    }

    /** User 1 of news-data.json signs in; the server has them like news 1. */
    private static void signInUserWhoLikesNews1() throws Exception {
        TestServer.load("/news-data.json");
        UserBean user = new UserBean();
        user.id = "1";
        UserSession.saveUser(user);
        // Setting the like on the server before the screen opens makes news 1's view record come
        // back liked.
        call("news/updateNewsLikes.json?userId=1&newsId=1&isLikes=1");
    }

    /** Scrolls down to the comments as a reader does, the page made tall enough to scroll. */
    private static void scrollToComments(NewsDetailActivity activity) {
        WebView page = (WebView) activity.findViewById(R.id.news_web_view);
        // A height of 3000 pixels is taller than the screen, so the scroll view gains room to
        // move.
        page.getLayoutParams().height = 3000;
        page.requestLayout();
        NestedScrollView scroll = (NestedScrollView) activity.findViewById(R.id.news_nested_scrollView);
        // Waits for a layout pass to apply the new height; before that, scrollTo would be clamped
        // to the old, shorter content.
        TestServer.waitFor(() -> scroll.getChildAt(0).getHeight() >= 3000);
        // Going to the top first makes the move to 3000 an actual change of position, even when an
        // earlier call left the view at the bottom already.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, 3000);
    }

    private static String text(NewsDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Checks that the newest dialog is still showing and that its message is the login prompt.
     */
    private static void assertLoginDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("请先登录", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void loggedInUserLikesCollectsCommentsSharesAndOpensAComment() throws Exception {
        signInUserWhoLikesNews1();
        NewsDetailActivity activity = open(1, 13, 1);
        assertEquals("http://127.0.0.1/news/1.html", shadowOf((WebView) activity.findViewById(R.id.news_web_view)).getLastLoadedUrl());

        // the view record: liked, not collected; the counts stay counts
        CheckBox like = (CheckBox) activity.findViewById(R.id.new_like);
        CheckBox collect = (CheckBox) activity.findViewById(R.id.new_collection);
        // The like box is checked once the view record arrives, while the collect box stays
        // unchecked.
        TestServer.waitFor(like::isChecked);
        assertFalse(collect.isChecked());
        // Both counts come from the NewsBean passed in: 13 likes and 1 comment.
        assertEquals("13", text(activity, R.id.like_num));
        assertEquals("1", text(activity, R.id.comment_num));

        // Unliking drops the shown count from 13 to 12 after the server's success toast.
        like.performClick();
        TestServer.waitFor(() -> "取消点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("12", text(activity, R.id.like_num));
        collect.performClick();
        TestServer.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reading the view record straight from the server confirms that both changes were stored,
        // not only shown.
        String scan = call("news/updateNewsScan.json?userId=1&newsId=1");
        assertTrue(scan, scan.contains("\"isLikes\":0") && scan.contains("\"isCollection\":1"));

        activity.findViewById(R.id.comment_input_button).performClick();
        ((EditText) activity.findViewById(R.id.comment_input)).setText("好消息");
        activity.findViewById(R.id.send_comment_button).performClick();
        ListView comments = (ListView) activity.findViewById(R.id.news_comment_listView);
        // Two comments: the one from the server and the new one. The comment count follows to 2,
        // and the input is cleared.
        TestServer.waitFor(() -> comments.getAdapter().getCount() == 2);
        assertEquals("2", text(activity, R.id.comment_num));
        assertEquals("", text(activity, R.id.comment_input));
        // Position 0 holds the new comment, so the newest comes first; its detail screen receives
        // that comment under the comment_id extra.
        comments.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("好消息", ((NewsCommentBean) detail.getSerializableExtra("comment_id")).comment);

        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_share, 0);
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        sheet.getContentView().findViewById(R.id.share_wechat).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://127.0.0.1/news/1.html"));
    }

    @Test
    public void aNewsItemDeliveredToTheScreenBringsItsOwnCountsViewRecordAndComments() throws Exception {
        signInUserWhoLikesNews1();
        // The controller is kept so newIntent can deliver another news item to this same activity.
        ActivityController<NewsDetailActivity> controller = Robolectric.buildActivity(NewsDetailActivity.class, news(2, 30, 0)).setup();
        NewsDetailActivity activity = controller.get();
        // news 2 has no comments: their list takes no room
        ListView comments = (ListView) activity.findViewById(R.id.news_comment_listView);
        scrollToComments(activity);
        // Waits until the list's height changes from WRAP_CONTENT to a fixed value; for news with
        // no comments that value is 0.
        TestServer.waitFor(() -> comments.getLayoutParams().height != ViewGroup.LayoutParams.WRAP_CONTENT);
        assertEquals(0, comments.getLayoutParams().height);

        // After news 1 is delivered, the counts switch to 13 and 1 at once, and news 1's view
        // record checks the like box. After scrolling, the list holds news 1's single comment.
        controller.newIntent(news(1, 13, 1));
        assertEquals("13", text(activity, R.id.like_num));
        assertEquals("1", text(activity, R.id.comment_num));
        TestServer.waitFor(((CheckBox) activity.findViewById(R.id.new_like))::isChecked);
        scrollToComments(activity);
        TestServer.waitFor(() -> comments.getAdapter().getCount() == 1);
    }

    @Test
    public void loggedOutLikeAndCollectAskForLoginAndALinkReturnsHome() throws Exception {
        TestServer.load("/news-data.json");
        UserSession.clearUser();
        NewsDetailActivity activity = open(2, 30, 0);
        CheckBox like = (CheckBox) activity.findViewById(R.id.new_like);
        // Without a user, the click leaves the box unchecked and shows the login dialog instead.
        like.performClick();
        assertFalse(like.isChecked());
        assertLoginDialog();
        // Clears the latest dialog, so the second assertLoginDialog sees the dialog from the
        // collect click and not the one left over from the like click.
        ShadowDialog.reset();
        CheckBox collect = (CheckBox) activity.findViewById(R.id.new_collection);
        collect.performClick();
        assertFalse(collect.isChecked());
        assertLoginDialog();

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("calbevia://news?url=" + Uri.encode("http://127.0.0.1/news/2.html")));
        link.addCategory(Intent.CATEGORY_BROWSABLE);
        // resolveActivity checks that the manifest routes this link to NewsDetailActivity, apart
        // from building the screen directly.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(NewsDetailActivity.class.getName(), target.activityInfo.name);
        NewsDetailActivity linked = Robolectric.buildActivity(NewsDetailActivity.class, link).setup().get();
        assertEquals("http://127.0.0.1/news/2.html", shadowOf((WebView) linked.findViewById(R.id.news_web_view)).getLastLoadedUrl());
        linked.finish(); // what Back ends in (Robolectric's Back finishes past the app's finish())
        // A detail screen opened from a link starts HomeActivity as it finishes.
        assertEquals(HomeActivity.class.getName(), shadowOf(linked).getNextStartedActivity().getComponent().getClassName());
    }
}
