/*
 * Seeds three ProductBean rows straight into the ProductBeanDao, then checks ScanProductActivity's
 * ListView against that database. It covers the order, deleting through a row's swipe menu, a tap
 * that sends an AlibcTrade request, and the empty layout once every row is gone. The helpers
 * address rows by child index, which matches the list position only while all rows fit on screen,
 * as three do here.
 */
package com.calbevia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.calbevia.R;
import com.calbevia.TestServer;
import com.calbevia.dao.ProductBeanDao;
import com.calbevia.database.DatabaseManager;
import com.calbevia.model.ProductBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/** The browsing history: newest first, a swipe menu's delete removes row and record, a tap opens the product. */
@RunWith(RobolectricTestRunner.class)
public class ScanProductActivityTest {

    @Test
    public void listsTheHistoryDeletesFromTheMenuAndOpensATappedProduct() {
        ProductBeanDao dao = DatabaseManager.getInstance().getDaoSession().getProductBeanDao();
        // Times of 1, 2 and 3 seconds after the epoch make p3 the newest, so newest first puts 手办3
        // on top and 手办1 at index 2.
        for (int i = 1; i <= 3; i++) {
            ProductBean product = new ProductBean();
            product.setOpenIid("p" + i);
            product.setTitle("手办" + i);
            product.setTime(new Date(i * 1000));
            dao.insert(product);
        }
        ScanProductActivity activity = Robolectric.buildActivity(ScanProductActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.scan_listView);
        View empty = activity.findViewById(R.id.scan_empty_layout);
        // Rows appear only after the history loads, so the test waits for all three.
        TestServer.waitFor(() -> list.getChildCount() == 3);
        assertEquals("手办3", title(list, 0));
        assertEquals("手办1", title(list, 2));
        assertEquals(View.GONE, empty.getVisibility());

        // the menu's second button deletes: p2 leaves the list and the database
        deleteRow(list, 1);
        // The view and the table must both drop to 2. Either one alone would mean the delete only
        // half happened.
        TestServer.waitFor(() -> list.getChildCount() == 2 && dao.count() == 2);
        assertEquals("手办1", title(list, 1));
        assertNull(dao.queryBuilder().where(ProductBeanDao.Properties.openIid.eq("p2")).unique());

        AlibcTrade.requests.clear();
        // With p2 gone, the second row is p1.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("p1", ((AlibcDetailPage) AlibcTrade.requests.get(0).page).itemId);

        // Each removal shifts the next row up, so deleting index 0 twice clears the remaining two.
        deleteRow(list, 0);
        deleteRow(list, 0);
        TestServer.waitFor(() -> dao.count() == 0);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    /**
     * Reads the title view of a laid-out child, so row must be below getChildCount.
     */
    private static String title(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.scan_product_title)).getText().toString();
    }

    /** Taps the delete button of the row's swipe menu (the row holds the content, then the menu). */
    private static void deleteRow(ListView list, int row) {
        ((ViewGroup) ((ViewGroup) list.getChildAt(row)).getChildAt(1)).getChildAt(1).performClick();
        TestServer.waitFor(() -> true);
    }
}
