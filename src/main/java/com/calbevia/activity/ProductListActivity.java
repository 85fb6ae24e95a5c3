/*
 * Shows products matching a keyword or a category in a two-column grid, with tabs that choose the
 * sort order. The presenter loads pages for the current filters and sort, and reports back through
 * showProductPage, the loading hooks and the error hooks. The last PageBean received is the shared
 * state: it decides whether a page clears the list and which page load-more asks for next.
 * Selecting a tab reloads from page 1. Tapping a product opens its detail page through
 * TradeManager, which logs the outcome.
 */
package com.calbevia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.calbevia.R;
import com.calbevia.adapter.LoadMoreAdapter;
import com.calbevia.adapter.OnItemClickListener;
import com.calbevia.adapter.ProductAdapter2;
import com.calbevia.contract.ProductPageView;
import com.calbevia.log.AppLog;
import com.calbevia.model.PageBean;
import com.calbevia.model.ProductBean;
import com.calbevia.presenter.ProductPresenter;
import com.calbevia.presenter.ProductPresenterImpl;
import com.calbevia.trade.TradeManager;
import com.calbevia.view.DividerItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class ProductListActivity extends BaseActivity implements View.OnClickListener, ProductPageView {
    private TabLayout tabLayout;
    private RecyclerView recyclerView;
    private ProductAdapter2 adapter;
    private ProductPresenter presenter;

    private View loadingView;
    View emptyView;

    private PageBean pageBean;
    /**
     * Sort order sent with every load. It is the position of the selected tab, 0 for the first
     * tab.
     */
    private int sortType = 0;

    /**
     * Filters sent with every load; either one is null when its extra is missing.
     */
    public String categoryId = null;
    public String keyWord = null;
    String title;

    public static Intent createIntent(Context context, String keyWord, String categoryId, String title) {
        Intent intent = new Intent(context, ProductListActivity.class);
        intent.putExtra("keyWord", keyWord);
        // The key uses a capital ID, and onCreate reads the same spelling.
        intent.putExtra("categoryID", categoryId);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        Intent intent = getIntent();
        if (intent != null) {
            keyWord = intent.getStringExtra("keyWord");
            // A keyword, when present, becomes the title and takes priority over the title extra.
            // When neither is set, a fixed default title is shown.
            if (TextUtils.isEmpty(keyWord)) {
                title = intent.getStringExtra("title");
            } else {
                title = keyWord;
            }
            categoryId = intent.getStringExtra("categoryID");
        }
        if (TextUtils.isEmpty(title)) {
            toolbar.setTitle("商品列表");
        } else {
            toolbar.setTitle(title);
        }
        setToolbar(toolbar);

        initViews();

        presenter = new ProductPresenterImpl(this);
        presenter.loadProducts(categoryId, keyWord, 1, sortType);
    }

    private void initViews() {
        tabLayout = (TabLayout) findViewById(R.id.product_tab_layout);
        tabLayout.setOnTabSelectedListener(tabListener);
        emptyView = findViewById(R.id.product_null_layout);
        emptyView.setVisibility(View.GONE);
        emptyView.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.list_recycler_view);
        // Two products per row, scrolling vertically.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, R.drawable.divider, GridLayoutManager.VERTICAL));
        adapter = new ProductAdapter2();
        adapter.setOnLoadMoreListener(loadMoreListener);
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
        loadingView = findViewById(R.id.more_loading);
        loadingView.setVisibility(View.GONE);

    }

    private LoadMoreAdapter.OnLoadMoreListener loadMoreListener = new LoadMoreAdapter.OnLoadMoreListener() {
        @Override
        public void onLoadMore(int position) {
            // With no page held yet, or after a null response has cleared it, load-more starts
            // over at page 1. Otherwise it asks for the next page only when the last page reports
            // that there is one.
            if (pageBean == null) {
                presenter.loadProducts(categoryId, keyWord, 1, sortType);
            } else {
                if (pageBean.hasNext()) {
                    presenter.loadProducts(categoryId, keyWord, pageBean.next(), sortType);
                }
            }
        }
    };

    private OnItemClickListener<ProductBean> itemClickListener = new OnItemClickListener<ProductBean>() {
        @Override
        public void onItemClick(View view, ProductBean productBean) {
            TradeManager.getInstance().openProductDetail(ProductListActivity.this, productBean, new AlibcTradeCallback() {
                @Override
                public void onTradeSuccess(TradeResult tradeResult) {
                    AppLog.logError(tradeResult.toString());
                }

                @Override
                public void onFailure(int code, String msg) {
                    AppLog.logError(code + ":" + msg);
                }
            });
        }
    };

    @Override
    public void showProductPage(PageBean<ProductBean> pageBean) {
        // The latest page is stored even when it is null, which makes the next load-more restart
        // from page 1. A first page clears the list, so a new sort order replaces the products
        // instead of extending them.
        this.pageBean = pageBean;
        if (pageBean != null) {
            if (pageBean.isFirstPage()) {
                adapter.getData().clear();
            }
            adapter.appendData(pageBean.resultList);
        }
        // The empty view depends on the adapter's total count, so a null page keeps it hidden
        // while earlier items remain.
        if (adapter.getItemCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoadMore() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        // Full loads use the loading dialog, while showLoadMore shows only the inline indicator
        // under the list.
        showLoadingDialog();
    }

    @Override
    public void showMessage(int code, String message) {
        // Only the dialog is closed; the message text is not displayed.
        hideLoadingDialog();
    }

    @Override
    public void showError(int code, String message) {
        hideLoadingDialog();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Tapping the empty view closes the screen.
        switch (v.getId()) {
            case R.id.product_null_layout:
                finish();
                break;
        }

    }

    private TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // For example, choosing the second tab sets sortType to 1. An analytics event records
            // the sort and the keyword, which may be null, and page 1 is reloaded in the new
            // order.
            sortType = tab.getPosition();
            HashMap<String,String> params = new HashMap();
            params.put("sort",""+sortType);
            params.put("keyWord",keyWord);
            MobclickAgent.onEvent(ProductListActivity.this,"ProductListSort",params);
            presenter.loadProducts(categoryId, keyWord, 1, sortType);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        // Tapping the tab that is already selected does not reload.
        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };
}
