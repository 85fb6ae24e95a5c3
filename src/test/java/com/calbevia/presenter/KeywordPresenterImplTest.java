/*
 * Runs KeywordPresenterImpl against the app's database, which is set up on the Robolectric
 * application. Seventeen distinct keywords are saved, and then k0 again. The presenter's results
 * come back asynchronously, so every step polls with ProductHistoryPresenterImplTest.await until
 * the row id or the view callback shows up. Loading checks the order and the cap of sixteen, and
 * clearing checks both the view and the table.
 */
package com.calbevia.presenter;

import static com.calbevia.presenter.ProductHistoryPresenterImplTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.calbevia.contract.KeywordView;
import com.calbevia.database.DatabaseManager;
import com.calbevia.model.KeywordBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/** Search history: saved keywords come back newest first, 16 at most, once each; clearing empties it. */
@RunWith(RobolectricTestRunner.class)
public class KeywordPresenterImplTest {

    /**
     * Set by the view callback. It is nulled before each call so that awaitShown waits for a fresh
     * result, not an old one.
     */
    private ArrayList<KeywordBean> shown;

    @Test
    public void savesKeepsOneRowPerKeywordLoadsNewestSixteenAndClears() throws Exception {
        DatabaseManager.getInstance().init(RuntimeEnvironment.getApplication());
        KeywordPresenterImpl presenter = new KeywordPresenterImpl(new KeywordView() {
            @Override
            public void showHotKeywords(ArrayList<KeywordBean> words) {
            }

            @Override
            public void showHistoryKeywords(ArrayList<KeywordBean> words) {
                shown = words;
            }
        });
        // i runs from 0 to 16: seventeen keywords, one more than the history shows.
        for (int i = 0; i <= 16; i++) {
            save(presenter, "k" + i);
        }
        // Saving k0 again must leave the count at 17, so its row is reused, and it must now sort
        // as the newest.
        save(presenter, "k0");
        assertEquals(17, DatabaseManager.getInstance().getDaoSession().getKeywordBeanDao().count());

        shown = null;
        presenter.loadKeywords();
        awaitShown();
        // Newest first: k0, saved again, then k16 down to k2; k1, now the oldest, falls past
        // sixteenth place.
        assertEquals(16, shown.size());
        assertEquals("k0", shown.get(0).getKeyword());
        assertEquals("k16", shown.get(1).getKeyword());
        assertEquals("k2", shown.get(15).getKeyword());

        shown = null;
        presenter.clearKeywords();
        awaitShown();
        assertEquals(0, shown.size());
        assertEquals(0, DatabaseManager.getInstance().getDaoSession().getKeywordBeanDao().count());
    }

    private void save(KeywordPresenterImpl presenter, String word) throws Exception {
        final KeywordBean keyword = new KeywordBean(null, word, null);
        Thread.sleep(2); // distinct save times
        presenter.saveKeyword(keyword);
        // The time is stamped before saveKeyword returns, but the id only appears once the write
        // has finished, which is what await polls for.
        assertNotNull(keyword.getTime());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return keyword.getId() != null;
            }
        });
    }

    private void awaitShown() throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown != null;
            }
        });
    }
}
