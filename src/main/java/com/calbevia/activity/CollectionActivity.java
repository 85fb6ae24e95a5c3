/*
 * Shows the user's collected news items in a swipeable list that NewsListPresenterImpl fetches
 * page by page and returns through the NewsListView callbacks implemented here. showNews stores
 * the latest PageBean and appends its rows. The scroll listener reads that stored page to request
 * the next one when the list comes to rest on its last row. Swiping a row left shows two buttons,
 * and the second one removes the row locally and then reports the change to the presenter. When
 * the adapter holds no rows, the list is hidden and an empty layout is shown; tapping that layout
 * opens HomeActivity and closes this screen.
 */
package com.calbevia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Toast;

import com.calbevia.R;
import com.calbevia.adapter.LoadMoreAdapter;
import com.calbevia.adapter.NewsAdapter;
import com.calbevia.contract.NewsListView;
import com.calbevia.model.NewsBean;
import com.calbevia.model.PageBean;
import com.calbevia.presenter.NewsListPresenter;
import com.calbevia.presenter.NewsListPresenterImpl;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

public class CollectionActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, NewsListView {
    private SwipeMenuListView collectionListView;
    private NewsAdapter adapter;
    private View emptyLayout;
    private View moreLoadingView;
    private NewsListPresenter presenter;
    /**
     * Index of the last row on screen. onScroll updates it, and onScrollStateChanged compares it
     * with the adapter's last index.
     */
    private int lastVisiblePosition;
    /**
     * Latest page passed to showNews. It is null until the first result arrives, and it becomes
     * null again if the presenter passes a null page. Its hasNext and next drive paging.
     */
    private PageBean pageBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.collection);
        setToolbar(toolbar);
        initViews();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        emptyLayout = findViewById(R.id.empty_layout);
        emptyLayout.setOnClickListener(this);
        // Hidden at start, so the empty state appears only after showNews or removeItem finds the
        // adapter empty.
        emptyLayout.setVisibility(View.GONE);
        collectionListView = (SwipeMenuListView)findViewById(R.id.news_collection_listView);
        collectionListView.setMenuCreator(menuCreator);
        // Only a leftward swipe opens the row menu built by menuCreator.
        collectionListView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        collectionListView.setOnMenuItemClickListener(menuItemClickListener);
        collectionListView.setOnItemClickListener(itemClickListener);
        collectionListView.setOnScrollListener(this);
        adapter = new NewsAdapter(this);
        collectionListView.setAdapter(adapter);
        // 加载更多
        moreLoadingView = findViewById(R.id.more_loading);
        moreLoadingView.setVisibility(View.GONE);

        // The presenter gets this activity as its NewsListView, so results arrive in showNews,
        // showError and the other callbacks below.
        presenter = new NewsListPresenterImpl(this);
        // Requests page 1 at start.
        presenter.loadCollections(1);
    }

    LoadMoreAdapter.OnLoadMoreListener loadMoreListener = new LoadMoreAdapter.OnLoadMoreListener() {
        @Override
        public void onLoadMore(int page) {
            // If no page has been loaded yet, the request starts from page 1. Otherwise pageBean
            // supplies the next page number, and a toast reports the end when hasNext is false.
            if (pageBean == null) {
                presenter.loadCollections(1);
            } else {
                if (pageBean.hasNext()) {
                    presenter.loadCollections(pageBean.next());
                } else {
                    Toast.makeText(CollectionActivity.this, R.string.last_page, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    AdapterView.OnItemClickListener itemClickListener = new  AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only a non-null item opens the detail screen.
            NewsBean newsBean = adapter.getItem(position);
            if (newsBean != null) {
                startActivity(NewsDetailActivity.createIntent(CollectionActivity.this, newsBean));
            }
        }
    };

    /**
     * Adds two buttons to each row menu. The order they are added sets the index that
     * menuItemClickListener switches on: 0 for the first button, 1 for the second.
     */
    SwipeMenuCreator menuCreator = new SwipeMenuCreator() {

        @Override
        public void create(SwipeMenu menu) {
            // create "取消" item
            SwipeMenuItem cancelItem = new SwipeMenuItem(
                    getApplicationContext());
            // set item background
            cancelItem.setBackground(new ColorDrawable(Color.rgb(201,201,206)));
            // set item width
            cancelItem.setWidth((int) getResources().getDimension(R.dimen.width_90));
            // set item title
            cancelItem.setTitle("取消");
            // set item title fontsize
            cancelItem.setTitleSize(18);
            // set item title font color
            cancelItem.setTitleColor(Color.WHITE);
            cancelItem.setBackground(R.color.cancel_bg);
            // add to menu
            menu.addMenuItem(cancelItem);

            // create "删除" item
            SwipeMenuItem deleteItem = new SwipeMenuItem(
                    getApplicationContext());
            // set item background
            deleteItem.setBackground(R.color.colorPrimary);
            // set item width
            deleteItem.setWidth((int) getResources().getDimension(R.dimen.width_90));
            // set a icon
            deleteItem.setIcon(R.mipmap.ic_delete);
            // add to menu
            menu.addMenuItem(deleteItem);
        }
    };

    SwipeMenuListView.OnMenuItemClickListener menuItemClickListener = new SwipeMenuListView.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
            // Index 0 does nothing. Index 1 removes the row from the adapter before calling the
            // presenter, so the list changes without waiting for a server reply.
            switch (index) {
                case 0:
                    break;
                case 1:
                    NewsBean newsBean = adapter.getItem(position);
                    if (newsBean != null) {
                        removeItem(position);
                        // The item id is turned into a string by concatenation and sent together
                        // with the flag true.
                        presenter.setFavorite(newsBean.id + "", true);
                    }
                    break;
            }
            return false;
        }
    };

    private void removeItem(int position) {
        adapter.removeItem(position);
        // Uses the same visibility rule as showNews: zero rows hides the list and shows the empty
        // layout.
        if (adapter.getCount() <= 0) {
            collectionListView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            collectionListView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.empty_layout:
                // The empty layout is the only view registered with this listener. Tapping it
                // replaces this screen with HomeActivity.
                startActivity(new Intent(this, HomeActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void showNews(PageBean<NewsBean> newsPageBean) {
        // pageBean is assigned before the null check. A null result therefore clears the paging
        // state, and the next scroll stop will not request more.
        pageBean = newsPageBean;
        if (newsPageBean != null) {
            // addData appends, so rows from earlier pages stay in the list.
            adapter.addData(newsPageBean.resultList);
        }
        if (adapter.getCount() <=0 ) {
            collectionListView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            collectionListView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(int page, String error) {
        hideLoadingDialog();
        moreLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(int type, String tip) {
        hideLoadingDialog();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        // Only hides the bottom loading view. The loading dialog is closed in showError and
        // showMessage.
        moreLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void showLoadMore() {
        moreLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Passes when scrolling has stopped with the last row visible.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && lastVisiblePosition == adapter.getCount() - 1) {
            // 如果是自动加载,可以在这里放置异步加载数据的代码
            if (pageBean != null && pageBean.hasNext()) {
                // No request is made while pageBean is null or hasNext is false. Example: with 10
                // rows loaded, the position test passes once lastVisiblePosition reaches 9.
                presenter.loadCollections(pageBean.next());
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Example: first visible row 5 with 4 rows on screen gives 5 + 4 - 1 = 8.
        lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;
        // Compares the list's item count with the total in the latest page. When the count reaches
        // that total, a toast says the last page has been reached.
        if ((pageBean != null && totalItemCount >= pageBean.total)) {
            showToast("已经是最后一页");
        }
    }

}
