/*
 * Runs ProductHistoryPresenterImpl on the app's database. Thirty-one products, p0 to p30, are
 * saved, then p0 again under a new title; the history is loaded, one entry is deleted, and the
 * history is loaded again. Each presenter call finishes asynchronously, so every step is followed
 * by await, which polls the database or the shown field that ProductListView fills.
 * KeywordPresenterImplTest reuses await from here.
 */
package com.calbevia.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calbevia.contract.ProductListView;
import com.calbevia.database.DatabaseManager;
import com.calbevia.model.ProductBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/** Browsing history: saved products come back newest first, 30 at most; one can be deleted. */
@RunWith(RobolectricTestRunner.class)
public class ProductHistoryPresenterImplTest {

    private ArrayList<ProductBean> shown;

    @Test
    public void savesReplacesByOpenIidLoadsNewestThirtyAndDeletes() throws Exception {
        DatabaseManager.getInstance().init(RuntimeEnvironment.getApplication());
        ProductHistoryPresenterImpl presenter = new ProductHistoryPresenterImpl(new ProductListView() {
            @Override
            public void showProducts(ArrayList<ProductBean> products) {
                shown = products;
            }
        });
        // 31 products, one past the history's cap of 30.
        for (int i = 0; i <= 30; i++) {
            save(presenter, "p" + i, "t" + i);
        }
        // the same openIid again replaces its row and makes it the newest
        save(presenter, "p0", "again");

        ArrayList<ProductBean> history = load(presenter);
        // Trace: p0 is newest, with its new title, then p30 down to p2; p1 is the oldest and is
        // cut off.
        assertEquals(30, history.size());
        assertEquals("p0", history.get(0).getOpenIid());
        assertEquals("again", history.get(0).getTitle());
        assertEquals("p30", history.get(1).getOpenIid());
        assertEquals("p2", history.get(29).getOpenIid());

        // history.get(1) is p30. Deleting it takes the 31 rows to 30, since saving p0 again
        // replaced its row in place rather than adding one.
        final long deleted = history.get(1).get_id();
        presenter.deleteProduct(deleted);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DatabaseManager.getInstance().getDaoSession().getProductBeanDao().count() == 30;
            }
        });
        history = load(presenter);
        assertEquals(30, history.size());
        // With p30 gone, p29 moves up to second place and p1 now fits as the thirtieth.
        assertEquals("p29", history.get(1).getOpenIid());
        assertEquals("p1", history.get(29).getOpenIid());
    }

    private void save(ProductHistoryPresenterImpl presenter, String openIid, String title) throws Exception {
        final ProductBean product = new ProductBean();
        product.setOpenIid(openIid);
        product.setTitle(title);
        Thread.sleep(2); // distinct save times
        presenter.saveProduct(product);
        // saveProduct stamps the time before it returns, but the id appears only once the
        // background insert is done.
        assertNotNull(product.getTime());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return product.get_id() != null;
            }
        });
    }

    private ArrayList<ProductBean> load(ProductHistoryPresenterImpl presenter) throws Exception {
        // Cleared first so that a result from an earlier load is not taken for this one.
        shown = null;
        presenter.loadHistory();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown != null;
            }
        });
        return shown;
    }

    /** Runs the main looper until the condition holds or five seconds pass. */
    static void await(Callable<Boolean> condition) throws Exception {
        // Measured in real time, so the limit holds whatever the looper's clock does.
        long deadline = System.currentTimeMillis() + 5000;
        while (true) {
            // Idling the main looper runs whatever has been posted to it, such as view callbacks.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // Checked only after the condition, so a success in the last round still passes; after
            // that it fails with "timed out".
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // A short pause gives background work time to post its result before the next idle.
            Thread.sleep(5);
        }
    }
}
