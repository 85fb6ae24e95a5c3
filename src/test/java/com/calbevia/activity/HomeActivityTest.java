/*
 * Exercises the home screen against home-data.json. The LoadMoreAdapter's header holds the banner
 * pager, the tag list and the recommendation list, and the paged products follow below it. setUp
 * builds the activity and waits until all of these are filled before any test reads them. Banner
 * taps are driven with raw touch events, and their results are read from the started-activity
 * queue, AlibcTrade.requests and the browsing history. That history is reached by reflection into
 * ProductHistoryPresenterImpl.instance.
 */
package com.calbevia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.calbevia.R;
import com.calbevia.TestServer;
import com.calbevia.adapter.LoadMoreAdapter;
import com.calbevia.model.ProductBean;
import com.calbevia.presenter.ProductHistoryPresenterImpl;

import org.greenrobot.greendao.rx.RxDao;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The home screen against the server's data: header, paged products, refresh, banner and tag taps. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Set fresh in setUp for every test; the views are found once and then polled by waitForHome.
     */
    private HomeActivity activity;
    private RecyclerView products, tags, recommended;
    private ViewPager banners;

    @Before
    public void setUp() throws Exception {
        TestServer.load("/home-data.json");
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        products = (RecyclerView) activity.findViewById(R.id.home_recycler_view);
        // The header is a view owned by the adapter, not found in the activity's layout, so its
        // lists are looked up from it.
        View header = ((LoadMoreAdapter) products.getAdapter()).getHeaderView();
        banners = (ViewPager) header.findViewById(R.id.home_view_pager);
        tags = (RecyclerView) header.findViewById(R.id.tag_recycler_view);
        recommended = (RecyclerView) header.findViewById(R.id.recommend_recycler_view);
        waitForHome(20);
    }

    /** Banners, tags and recommendations shown (laid out), and the given number of product rows. */
    private void waitForHome(final int rows) {
        // rows + 1 because the adapter's position 0 is the header, so 20 products make 21 items.
        // The pager must have a laid-out child as well as eight pages, so that a tap has a page to
        // land on.
        TestServer.waitFor(() -> banners.getChildCount() > 0 && banners.getAdapter().getCount() == 8
                && tags.getChildCount() == 2 && recommended.getChildCount() == 3
                && products.getAdapter().getItemCount() == rows + 1);
    }

    @Test
    public void showsHomeLoadsTheNextPageAtTheEndAndRefreshesPageOne() throws Exception {
        LoadMoreAdapter<ProductBean, ?> adapter = (LoadMoreAdapter<ProductBean, ?>) products.getAdapter();
        // hot products by sales, below the header
        assertEquals("p1", adapter.getItem(1).getOpenIid());
        assertEquals("p20", adapter.getItem(20).getOpenIid());

        // Scrolling to the last product, at position 20, brings in the next page of five: 25
        // products, or 26 items.
        products.scrollToPosition(20);
        waitForHome(25);
        assertEquals("p25", adapter.getItem(25).getOpenIid());

        // a pull starts at the top of the list
        products.scrollToPosition(0);
        // Waiting for 20 rows again shows that the pull replaced the list with page one instead of
        // appending to it: 25 rows go back to 20.
        pull((SwipeRefreshLayout) activity.findViewById(R.id.home_swipe_refresh_layout));
        waitForHome(20);
        assertEquals("p1", adapter.getItem(1).getOpenIid());
    }

    @Test
    public void bannersOpenTheirTargetsByTypeAndTagsOpenTheirProducts() throws Exception {
        // type 0: the product's detail page through the trade SDK, and the product in the history
        RxDao<ProductBean, Long> history = history();
        // The history is emptied first, so a count of 1 afterwards can only come from this tap.
        history.getDao().deleteAll();
        AlibcTrade.requests.clear();
        tapBanner(0);
        // A type 0 banner starts no activity; its detail page goes through the trade SDK instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("p1", ((AlibcDetailPage) AlibcTrade.requests.get(0).page).itemId);
        // The history write is awaited because it completes after the click returns.
        TestServer.waitFor(() -> history.getDao().count() == 1);
        assertEquals("p1", history.getDao().loadAll().get(0).getOpenIid());

        // Row i is the expected result of banner type i + 1: the activity class, then the extra's
        // key and value, or nulls where no extra is checked. The banner at position n has type n
        // in this data.
        Object[][] targets = {
                {ProductListActivity.class, "categoryID", "12"},
                {WebActivity.class, "url", "http://127.0.0.1/guide.html"},
                {VideoListActivity.class, null, null},
                {NewsActivity.class, null, null},
                {PlayerActivity.class, "videoId", "v1"},
                {NewsDetailActivity.class, "url", "http://127.0.0.1/news/1.html"}};
        for (int type = 1; type <= 6; type++) {
            tapBanner(type);
            assertStarted(targets[type - 1]);
        }

        // Type 7 matches no target, so nothing starts and the no_support toast shows instead.
        tapBanner(7);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.no_support), ShadowToast.getTextOfLatestToast());

        // Tag rows open the product list for their category; the second tag here is category 21.
        tags.getChildAt(1).performClick();
        assertStarted(new Object[]{ProductListActivity.class, "categoryID", "21"});
    }

    /**
     * setCurrentItem without smooth scrolling makes the page current at once. A down and an up at
     * the same point 50 ms apart then count as a tap on that page, not a drag.
     */
    private void tapBanner(int position) {
        banners.setCurrentItem(position, false);
        long now = SystemClock.uptimeMillis();
        banners.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        banners.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 50, 0));
    }

    /**
     * target is {activity class, extra key, expected value}; when the key is null only the class
     * is checked. Each call consumes one entry from the started-activity queue.
     */
    private void assertStarted(Object[] target) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(((Class<?>) target[0]).getName(), intent.getComponent().getClassName());
        if (target[1] != null) {
            assertEquals(target[2], intent.getStringExtra((String) target[1]));
        }
    }

    /** What the layout does when a pull goes far enough (its spinner animation does not run here). */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // The listener is kept in a private field of SwipeRefreshLayout, so this lookup depends on
        // that support library's field name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Refreshing is set before the callback, so the screen sees the layout in the same state
        // it would after a real pull.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** The browsing history that TradeManager saves into (ProductHistoryPresenterImpl.instance's). */
    @SuppressWarnings("unchecked")
    private static RxDao<ProductBean, Long> history() throws Exception {
        // Reads the private productDao of the presenter's shared instance. The cast is unchecked
        // because the field's generic type is erased at run time.
        Field dao = ProductHistoryPresenterImpl.class.getDeclaredField("productDao");
        dao.setAccessible(true);
        return (RxDao<ProductBean, Long>) dao.get(ProductHistoryPresenterImpl.instance);
    }
}
