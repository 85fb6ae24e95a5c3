/*
 * Shows an endlessly scrolling, paged list of news and opens NewsDetailActivity for a tapped item.
 * NewsListPresenterImpl loads pages and answers through the NewsListView methods. showNews stores
 * the returned PageBean as currentPage and appends its items to NewsListAdapter, while the loading
 * callbacks toggle the footer view or the loading dialog. When the adapter asks for more,
 * loadMoreListener takes the next page number from currentPage, so currentPage must always hold
 * the last page received.
 */
package com.calbevia.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.calbevia.R;
import com.calbevia.adapter.LoadMoreAdapter;
import com.calbevia.adapter.NewsListAdapter;
import com.calbevia.adapter.OnItemClickListener;
import com.calbevia.contract.NewsListView;
import com.calbevia.model.NewsBean;
import com.calbevia.model.PageBean;
import com.calbevia.presenter.NewsListPresenter;
import com.calbevia.presenter.NewsListPresenterImpl;
import com.calbevia.view.DividerItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class NewsActivity extends BaseActivity implements NewsListView {

    private NewsListPresenter newsPresenter;
    /**
     * Null before the first page arrives, and also after showNews receives a null page; in both
     * cases loadMoreListener starts again from page 1.
     */
    private PageBean currentPage;// 当前页
    private RecyclerView recyclerView;
    private NewsListAdapter newsAdapter;
    private View loadingView;// 底部刷新

    // 监听加载更多listener
    LoadMoreAdapter.OnLoadMoreListener loadMoreListener = new LoadMoreAdapter.OnLoadMoreListener() {
        @Override
        public void onLoadMore(int itemCount) {
            // Chooses the request from the last page received: none yet means page 1, a page
            // reporting more means its next() value, and a last page means only a toast with no
            // request.
            if (currentPage == null) {
                newsPresenter.loadNews(1);
            } else if (currentPage.hasNext()) {
                newsPresenter.loadNews(currentPage.next());
            } else {
                Toast.makeText(NewsActivity.this, R.string.last_page, Toast.LENGTH_SHORT).show();
            }
        }
    };

    // 监听新闻点击事件
    OnItemClickListener<NewsBean> itemClickListener = new OnItemClickListener<NewsBean>() {
        @Override
        public void onItemClick(View view, NewsBean newsBean) {
            // A null item is ignored; otherwise its url, title and images are sent as a
            // MobclickAgent event before the detail screen opens with the whole NewsBean.
            if (newsBean != null) {
                // 友盟统计分析-自定义事件
                HashMap<String, String> map = new HashMap<>();
                map.put("url", newsBean.url);
                map.put("title", newsBean.title);
                map.put("imageUrl", newsBean.images);
                MobclickAgent.onEvent(NewsActivity.this, "NewsItem", map);

                startActivity(NewsDetailActivity.createIntent(NewsActivity.this, newsBean));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.nav_news);
        setSupportActionBar(toolbar);
        initView();
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.news_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, R.drawable.divider_dfd, LinearLayoutManager.VERTICAL));
        newsAdapter = new NewsListAdapter();
        // Both listeners are set before the adapter is attached, so the first scroll or tap
        // already reaches this activity.
        newsAdapter.setOnLoadMoreListener(loadMoreListener);
        newsAdapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(newsAdapter);
        loadingView = findViewById(R.id.more_loading);
        // The footer starts hidden; only showLoadMore makes it visible, and hideLoading or
        // showError hide it again.
        loadingView.setVisibility(View.GONE);

        newsPresenter = new NewsListPresenterImpl(this);
        // The first page is requested as soon as the views exist; every later page is requested
        // only through loadMoreListener.
        newsPresenter.loadNews(1);
    }

    // NewsView接口的实现方法，显示新闻列表
    @Override
    public void showNews(PageBean<NewsBean> newsBeanPageBean) {
        // Stored even when null, which sends the next load-more back to page 1.
        currentPage = newsBeanPageBean;
        if (newsBeanPageBean != null) {
            // Items are appended, never replaced, so the list grows with each page; a null page
            // adds nothing.
            newsAdapter.addData(newsBeanPageBean.resultList);
        }
    }

    // NewsView接口的实现方法，消息处理
    @Override
    public void showMessage(int resId, String message) {
        hideLoadingDialog();
    }

    // NewsView接口的实现方法，错误处理
    @Override
    public void showError(int type, String message) {
        // Both indicators are cleared on error because either the dialog or the footer may be
        // showing.
        hideLoadingDialog();
        loadingView.setVisibility(View.GONE);
    }

    // NewsView接口的实现方法，显示加载对话框
    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    // NewsView接口的实现方法，隐藏底部加载更多
    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    // NewsView接口的实现方法，显示加载更多
    @Override
    public void showLoadMore() {
        loadingView.setVisibility(View.VISIBLE);
    }
}
