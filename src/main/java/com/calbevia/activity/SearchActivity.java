/*
 * Runs the product search screen. The screen creates its presenter last, because the presenter
 * reports keywords back through showHotKeywords and showHistoryKeywords, which write into adapters
 * that must already exist. The typed box, the hot-keyword grid and the history list all lead to
 * search(). That method records the keyword through the presenter and then opens
 * ProductListActivity. onResume reloads the history so a newly saved keyword shows up.
 */
package com.calbevia.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calbevia.R;
import com.calbevia.adapter.KeywordAdapter;
import com.calbevia.adapter.OnItemClickListener;
import com.calbevia.contract.KeywordView;
import com.calbevia.model.KeywordBean;
import com.calbevia.presenter.KeywordPresenter;
import com.calbevia.presenter.KeywordPresenterImpl;

import java.util.ArrayList;

/**
 * Product search: a keyword typed in the toolbar or tapped in the server's keywords or the local
 * history is saved to the history and opens the product list for it.
 */
public class SearchActivity extends BaseActivity implements KeywordView {

    private EditText input;
    private KeywordAdapter hotAdapter, historyAdapter;
    private KeywordPresenter presenter;

    /**
     * One listener serves both lists. Null beans are skipped, so a tap that resolves to no keyword
     * does nothing.
     */
    private OnItemClickListener<KeywordBean> keywordClickListener = new OnItemClickListener<KeywordBean>() {
        @Override
        public void onItemClick(View view, KeywordBean bean) {
            if (bean != null) {
                search(bean.getKeyword());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setToolbar((Toolbar) findViewById(R.id.toolbar));
        // The search box fills the toolbar in place of a title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        input = (EditText) findViewById(R.id.search_input);
        // Any editor action, such as the keyboard's search or enter key, runs a search. Trimming
        // the text turns input that is only spaces into an empty keyword, which search() then
        // ignores.
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search(input.getText().toString().trim());
                return true;
            }
        });

        RecyclerView hotRecycler = (RecyclerView) findViewById(R.id.search_hot_recycler);
        // Hot keywords are laid out four to a row.
        hotRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        hotAdapter = new KeywordAdapter();
        hotAdapter.setOnItemClickListener(keywordClickListener);
        hotRecycler.setAdapter(hotAdapter);

        RecyclerView historyRecycler = (RecyclerView) findViewById(R.id.search_history_recycler);
        historyRecycler.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new KeywordAdapter();
        historyAdapter.setOnItemClickListener(keywordClickListener);
        // The header is inflated without a parent because the adapter places it at the top of the
        // list as its own row.
        View header = LayoutInflater.from(this).inflate(R.layout.search_history_header, null, false);
        header.findViewById(R.id.search_history_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // presenter is only assigned further down in onCreate, but a click can only come
                // after onCreate returns, so it is set by then.
                presenter.clearKeywords();
            }
        });
        historyAdapter.addHeaderView(header);
        historyRecycler.setAdapter(historyAdapter);

        // The presenter is created only after both adapters exist, because its results are written
        // into them.
        presenter = new KeywordPresenterImpl(this);
        presenter.loadHotKeywords();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also on coming back from a search, so the history shows its latest keyword first.
        presenter.loadKeywords();
    }

    private void search(String keyword) {
        // Null and empty keywords never reach the history or the product list.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // The id and time are passed as null; only the keyword text is supplied here.
        presenter.saveKeyword(new KeywordBean(null, keyword, null));
        startActivity(ProductListActivity.createIntent(this, keyword, null, keyword));
    }

    @Override
    public void showHotKeywords(ArrayList<KeywordBean> words) {
        // replaceData clears the old keywords first, so a null or empty list leaves the grid
        // empty.
        hotAdapter.replaceData(words);
    }

    @Override
    public void showHistoryKeywords(ArrayList<KeywordBean> words) {
        historyAdapter.replaceData(words);
    }
}
