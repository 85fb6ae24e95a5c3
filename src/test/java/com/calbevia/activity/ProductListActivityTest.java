/*
 * Opens ProductListActivity for either a category or a keyword against product-data.json and reads
 * the list through the adapter's ProductBean data. The main test covers page 1, then load-more,
 * then the sort tabs, each of which reloads page 1 in its own order. It ends with a tap that sends
 * an AlibcTrade detail request and saves the product into the history presenter's dao. The second
 * test checks the empty layout for a keyword that has no results.
 */
package com.calbevia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.calbevia.R;
import com.calbevia.TestServer;
import com.calbevia.adapter.LoadMoreAdapter;
import com.calbevia.model.ProductBean;
import com.calbevia.presenter.ProductHistoryPresenterImpl;

import org.greenrobot.greendao.rx.RxDao;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Products of a category or keyword: page 1, sort tabs, load-more, the empty view, and a tap into the history. */
@RunWith(RobolectricTestRunner.class)
public class ProductListActivityTest {

    /**
     * The data is loaded before the activity is built, so its first request already sees it. The
     * title argument is always t.
     */
    private static ProductListActivity start(String keyword, String category) throws Exception {
        TestServer.load("/product-data.json");
        return Robolectric.buildActivity(ProductListActivity.class,
                ProductListActivity.createIntent(RuntimeEnvironment.getApplication(), keyword, category, "t")).setup().get();
    }

    /**
     * Ids come from the adapter's data, not from views, so rows that are not yet laid out still
     * count, in adapter order.
     */
    private static List<String> ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (Object product : ((LoadMoreAdapter<?, ?>) list.getAdapter()).getData()) ids.add(((ProductBean) product).getOpenIid());
        return ids;
    }

    @Test
    public void showsPageOneSortsAppendsTheNextPageAndRecordsATappedProduct() throws Exception {
        ProductListActivity activity = start(null, "1");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list_recycler_view);
        // the category and its child (not g1), 20 a page, in data order
        TestServer.waitFor(() -> ids(list).size() == 20);
        assertEquals("p1", ids(list).get(0));
        assertEquals(View.GONE, activity.findViewById(R.id.product_null_layout).getVisibility());
        // Once page 1 is in, the last dialog the screen showed must already be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        list.scrollToPosition(19);
        // The size is 21 rather than 40 because the category holds 21 products, so the second page
        // brings only p21.
        TestServer.waitFor(() -> ids(list).size() == 21);
        assertEquals("p21", ids(list).get(20));

        // 销量: page 1 again, highest volume first; 价格: cheapest first
        list.scrollToPosition(0);
        // Each tab reloads page 1, so the size returns to 20. With p21 in front, the volume order
        // has replaced the default one.
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.product_tab_layout);
        tabs.getTabAt(1).select();
        TestServer.waitFor(() -> ids(list).get(0).equals("p21"));
        assertEquals(20, ids(list).size());
        tabs.getTabAt(2).select();
        TestServer.waitFor(() -> ids(list).get(0).equals("p14"));
        assertEquals(20, ids(list).size());

        // The presenter's dao is private. Reflection reaches it so the test can empty and read the
        // very table the tap writes into.
        Field field = ProductHistoryPresenterImpl.class.getDeclaredField("productDao");
        field.setAccessible(true);
        // the history TradeManager saves into (the shared instance keeps the first test's database)
        RxDao<?, ?> history = (RxDao<?, ?>) field.get(ProductHistoryPresenterImpl.instance);
        history.getDao().deleteAll();
        // The request list is shared across tests, so it is cleared for get(0) to be this tap's
        // request.
        AlibcTrade.requests.clear();
        TestServer.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        // Under the price sort, position 1 holds p5, and both the trade request and the saved
        // history row are checked for it.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("p5", ((AlibcDetailPage) AlibcTrade.requests.get(0).page).itemId);
        // The history write completes after the click returns, so the test waits for the count
        // before reading the row.
        TestServer.waitFor(() -> history.getDao().count() == 1);
        assertEquals("p5", ((ProductBean) history.getDao().loadAll().get(0)).getOpenIid());
    }

    @Test
    public void aKeywordWithoutProductsShowsTheEmptyView() throws Exception {
        // The category is null here, so only the keyword drives the query, and it matches nothing
        // in the data.
        View empty = start("无此商品", null).findViewById(R.id.product_null_layout);
        TestServer.waitFor(() -> empty.getVisibility() == View.VISIBLE);
    }
}
