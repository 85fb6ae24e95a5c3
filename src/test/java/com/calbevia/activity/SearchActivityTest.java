/*
 * Tests SearchActivity's search box and keyword history. A submitted keyword starts
 * ProductListActivity with the keyword as an extra, and it is stored so that it leads the history
 * list. setUp resets TestServer and keeps the controller, the screen, the input and the
 * KeywordAdapter for the tests to share. submit fires the editor's search action and returns the
 * intent that was started, or null if none was.
 */
package com.calbevia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.calbevia.R;
import com.calbevia.TestServer;
import com.calbevia.adapter.KeywordAdapter;
import com.calbevia.model.KeywordBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Search: a keyword opens its product list and goes to the top of the history, kept in the database. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private ActivityController<SearchActivity> controller;
    private SearchActivity activity;
    private EditText input;
    private KeywordAdapter history;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        controller = Robolectric.buildActivity(SearchActivity.class).setup();
        activity = controller.get();
        input = (EditText) activity.findViewById(R.id.search_input);
        history = (KeywordAdapter) ((RecyclerView) activity.findViewById(R.id.search_history_recycler)).getAdapter();
    }

    private Intent submit(String text) {
        input.setText(text);
        // This takes the same path as the keyboard's search key.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // getNextStartedActivity consumes the intent, so each submit sees only the one it caused.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Comes back to the screen until the history starts with the keyword. */
    private void waitForFirstInHistory(final String keyword) {
        TestServer.waitFor(() -> {
            // Each poll cycles pause and resume so the screen reloads its history until the stored
            // keyword shows at the top.
            controller.pause().resume();
            List<KeywordBean> words = history.getData();
            return !words.isEmpty() && keyword.equals(words.get(0).getKeyword());
        });
    }

    @Test
    public void emptyInputOpensNothing() {
        // Spaces alone count as empty input, so no activity is started.
        assertNull(submit("   "));
    }

    @Test
    public void keywordOpensItsProductListLeadsTheHistoryAndClearingEmptiesIt() {
        submit("初音");
        waitForFirstInHistory("初音");
        Intent intent = submit("高达");
        assertEquals(ProductListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("高达", intent.getStringExtra("keyWord"));
        waitForFirstInHistory("高达");
        // Two distinct keywords give two entries, with 高达, the newer one, in front.
        assertEquals(2, history.getData().size());

        history.getHeaderView().findViewById(R.id.search_history_clear).performClick();
        // The clear button sits in the adapter's header view. The data empties only after the
        // delete completes.
        TestServer.waitFor(() -> history.getData().isEmpty());
    }
}
