/*
 * Runs the main shopping screen: a product list whose header holds a banner pager, a grid of tags
 * and a grid of recommended products. onCreate installs the bottom navigation fragment and builds
 * the list and its header, then has HomePresenterImpl load the content. The presenter answers
 * through the HomeView callbacks, each of which fills one adapter. Pull-to-refresh reloads the
 * whole home, and the product adapter's load-more hook requests further pages using the last
 * stored PageBean. Taps on banners, tags and products are logged with MobclickAgent, then open a
 * product detail through TradeManager, a product list, a web page, or a video or news screen.
 */
package com.calbevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.calbevia.R;
import com.calbevia.activity.fragment.NavBottomFragment;
import com.calbevia.adapter.BannerAdapter;
import com.calbevia.adapter.CategorySecondAdapter;
import com.calbevia.adapter.LoadMoreAdapter;
import com.calbevia.adapter.OnItemClickListener;
import com.calbevia.adapter.ProductAdapter;
import com.calbevia.adapter.RecommendProductAdapter;
import com.calbevia.contract.HomeView;
import com.calbevia.model.BannerBean;
import com.calbevia.model.PageBean;
import com.calbevia.model.ProductBean;
import com.calbevia.model.TagBean;
import com.calbevia.net.RetrofitWrapper;
import com.calbevia.presenter.HomePresenter;
import com.calbevia.presenter.HomePresenterImpl;
import com.calbevia.trade.TradeManager;
import com.calbevia.view.DividerItemDecoration;
import com.calbevia.view.MyViewPager;
import com.calbevia.view.transformer.ScalePageTransformer;
import com.calbevia.view.indicator.SpringIndicator;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class HomeActivity extends BaseActivity implements View.OnClickListener, NavBottomFragment.OnNavigationListener, HomeView {
    private SwipeRefreshLayout refreshLayout;
    /** 列表 **/
    private RecyclerView productRecycler;
    private ProductAdapter productAdapter;
    /**
     * Latest page from showProducts. It is null until the first page arrives, and loadMoreListener
     * reads it.
     */
    private PageBean productPage;

    /** 横幅 **/
    private BannerAdapter bannerAdapter;
    View bannerView;
    private MyViewPager bannerPager;
    /** 菜单 **/
    private RecyclerView tagRecycler;
    private CategorySecondAdapter tagAdapter;
    /** 主流推荐 **/
    private RecyclerView recommendRecycler;
    private RecommendProductAdapter recommendAdapter;
    private View moreLoadingView;
    private HomePresenter presenter;
    NavBottomFragment navFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar flag is set before setContentView.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_base);
        // Turns on encryption of the analytics data sent by MobclickAgent.
        MobclickAgent.enableEncrypt(true);
        setToolbar((Toolbar) findViewById(R.id.toolbar));
        navFragment = NavBottomFragment.newInstance("HomeActivity_NavBottomFragment");
        navFragment.setListener(this);
        // Index 0 marks this screen's own tab, which onTabSelected ignores.
        navFragment.setSelectedIndex(0);
        // replace puts the nav fragment into the bottom container. commit schedules the change
        // rather than running it at once.
        getFragmentManager().beginTransaction().replace(R.id.base_bottom_layout, navFragment).commit();
        initProductList();

        // The presenter is created after the views, so its callbacks find the adapters already in
        // place.
        presenter = new HomePresenterImpl(this);
        presenter.loadHome();
    }

    // 初始化产品列表
    private void initProductList() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.home_swipe_refresh_layout);
        productRecycler = (RecyclerView) findViewById(R.id.home_recycler_view);
        findViewById(R.id.home_search).setOnClickListener(this);
        // A grid with one column, so products appear as a single vertical list.
        productRecycler.setLayoutManager(new GridLayoutManager(this, 1, LinearLayoutManager.VERTICAL, false));
        productAdapter = new ProductAdapter();
        productAdapter.setOnItemClickListener(productClickListener);
        productAdapter.setOnLoadMoreListener(loadMoreListener);
        productRecycler.setAdapter(productAdapter);
        refreshLayout.setOnRefreshListener(refreshListener);
        moreLoadingView = findViewById(R.id.more_loading);
        moreLoadingView.setVisibility(View.GONE);
        // Runs only after productAdapter exists, because initHeader ends by adding the header view
        // to it.
        initHeader();
    }

    // 初始化头部View
    private void initHeader() {
        // Inflated with a null parent, so it is not attached here; productAdapter shows it as its
        // header row.
        bannerView = LayoutInflater.from(this).inflate(R.layout.home_content, null, false);
        bannerPager = (MyViewPager) bannerView.findViewById(R.id.home_view_pager);
        // Passes the ratio 1000/512, about 1.95, to the pager.
        bannerPager.setScale(1000f/512f);
        SpringIndicator indicator = (SpringIndicator) bannerView.findViewById(R.id.indicator);
        bannerPager.setOnItemClickListener(bannerClickListener);
        bannerPager.setPageTransformer(true, new ScalePageTransformer());

        // The adapter receives the indicator as well, and the indicator is bound to the pager only
        // after the pager has its adapter.
        bannerAdapter = new BannerAdapter(indicator, this);
        bannerPager.setAdapter(bannerAdapter);
        indicator.setViewPager(bannerPager);

        tagRecycler = (RecyclerView) bannerView.findViewById(R.id.tag_recycler_view);
        // Four columns for tags here and three for recommendations below, each grid with its own
        // divider drawable.
        tagRecycler.setLayoutManager(new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false));
        tagRecycler.addItemDecoration(new DividerItemDecoration(this, R.drawable.divider, LinearLayoutManager.VERTICAL));
        tagAdapter = new CategorySecondAdapter();
        tagAdapter.setOnItemClickListener(tagClickListener);

        recommendRecycler = (RecyclerView) bannerView.findViewById(R.id.recommend_recycler_view);
        recommendRecycler.setLayoutManager(new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false));
        recommendRecycler.addItemDecoration(new DividerItemDecoration(this, R.drawable.divider_dfd, LinearLayoutManager.VERTICAL));
        recommendAdapter = new RecommendProductAdapter();
        recommendAdapter.setOnItemClickListener(productClickListener);

        recommendRecycler.setAdapter(recommendAdapter);
        tagRecycler.setAdapter(tagAdapter);
        productAdapter.addHeaderView(bannerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Auto-scroll runs only while the screen is in the foreground; onPause stops it.
        bannerPager.startAutoScroll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bannerPager.stopAutoScroll();
    }

    @Override
    public void onTabSelected(int position) {
        // Positions 1 to 4 log an analytics event and then open their screen. Position 0 and any
        // other value do nothing.
        switch (position) {
            case 0:
                break;
            case 1:
                MobclickAgent.onEvent(this, "HomeNavCategory");
                startActivity(new Intent(this, CategoryActivity.class));
                break;
            case 2:
                MobclickAgent.onEvent(this, "HomeNavVideo");
                startActivity(new Intent(this, VideoListActivity.class));
                break;
            case 3:
                MobclickAgent.onEvent(this, "HomeNavNews");
                startActivity(new Intent(this, NewsActivity.class));
                break;
            case 4:
                MobclickAgent.onEvent(this, "HomeNavPersonalCenter");
                startActivity(new Intent(this, CenterActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void showBanners(ArrayList<BannerBean> banner) {
        bannerAdapter.setData(banner);
    }

    @Override
    public void showTags(ArrayList<TagBean> tags) {
        tagAdapter.replaceData(tags);
    }

    @Override
    public void showHotProducts(ArrayList<ProductBean> products) {
        // addData appends here, while tags are replaced with replaceData.
        recommendAdapter.addData(products);
    }

    @Override
    public void showProducts(PageBean<ProductBean> productsPage) {
        productPage = productsPage;
        // Page 1 clears the existing rows first, so a refresh replaces the list; later pages
        // append. productsPage must be non-null here.
        if (productsPage.isFirstPage()) {
            productAdapter.getData().clear();
        }
        productAdapter.addData(productsPage.resultList);
    }

    @Override
    public void showLoadMore() {
        moreLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        moreLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        // During pull-to-refresh the swipe spinner already shows progress, so the dialog is
        // skipped.
        if (!refreshLayout.isRefreshing()) {
            showLoadingDialog();
        }
    }

    @Override
    public void showMessage(int type, String tip) {
        // Stops both the refresh spinner and the dialog, whichever one was showing.
        refreshLayout.setRefreshing(false);
        hideLoadingDialog();
    }

    @Override
    public void showError(int type, String error) {
        hideLoadingDialog();
        refreshLayout.setRefreshing(false);
    }

    private MyViewPager.OnPageClickListener bannerClickListener = new MyViewPager.OnPageClickListener() {
        @Override
        public void onPageClick(int position) {
            // When no banner exists at that position, the map stays empty and the event is logged
            // anyway.
            HashMap map = new HashMap();
            BannerBean bannerBean = bannerAdapter.getItem(position);
            if (bannerBean != null ) {
                map.put("bannerId", bannerBean.id+"");
                map.put("bannerName", bannerBean.name);
                map.put("content", bannerBean.content);
             }
            MobclickAgent.onEvent(HomeActivity.this, "HomeBanner", map);
            if (bannerBean != null) {
                switch (bannerBean.type) {
                    case BannerBean.PRODUCT_DETAIL_TYPE:
                        ProductBean productBean = null;
                        try {
                            // Parses the banner content as JSON into a ProductBean. If parsing
                            // throws, the trace is printed and productBean stays null, and that
                            // null is what openProductDetail receives.
                            productBean = RetrofitWrapper.getObjectMapper().readValue(bannerBean.content,ProductBean.class);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Both trade callbacks are empty, so the outcome of the opened detail page
                        // is not handled here.
                        TradeManager.getInstance().openProductDetail(HomeActivity.this, productBean, new AlibcTradeCallback() {
                            @Override
                            public void onTradeSuccess(TradeResult tradeResult) {

                            }

                            @Override
                            public void onFailure(int code, String msg) {

                            }
                        });
                        break;
                    case BannerBean.PRODUCT_LIST_TYPE:
                        // The banner content fills the same argument that tag clicks fill with the
                        // tag id.
                        startActivity(ProductListActivity.createIntent(HomeActivity.this, null, bannerBean == null ? null : bannerBean.content, bannerBean.name));
                        break;
                    case BannerBean.HTML_TYPE:
                        startActivity(WebActivity.newIntent(HomeActivity.this, bannerBean.content));
                        break;
                    case BannerBean.VIDEO_LIST_TYPE:
                        startActivity(new Intent(HomeActivity.this, VideoListActivity.class));
                        break;
                    case BannerBean.NEWS_LIST_TYPE:
                        startActivity(new Intent(HomeActivity.this, NewsActivity.class));
                        break;
                    case BannerBean.VIDEO_DETAIL_TYPE:
                        // createIntentFromJson may return null, and in that case nothing is
                        // opened.
                        Intent intent = PlayerActivity.createIntentFromJson(HomeActivity.this, bannerBean.content);
                        if (intent != null) {
                            startActivity(intent);
                        }

                        break;
                    case BannerBean.NEWS_DETAIL_TYPE:
                        startActivity(NewsDetailActivity.createIntentFromUrl(HomeActivity.this, bannerBean.content));
                        break;
                    default:
                        // Banner types not listed above show a not-supported toast.
                        Toast.makeText(HomeActivity.this, getString(R.string.no_support), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    private OnItemClickListener<TagBean> tagClickListener = new OnItemClickListener<TagBean>() {
        @Override
        public void onItemClick(View view, TagBean tagBean) {
            HashMap map = new HashMap();
            if (tagBean != null) {
                map.put("bannerId", tagBean.id+"");
                map.put("bannerName", tagBean.name);
                map.put("imgUrl", tagBean.imgUrl);
            }
            MobclickAgent.onEvent(HomeActivity.this, "HomeTag", map);
            // Opens the same product list screen as PRODUCT_LIST_TYPE banners, with the tag id as
            // a string in the third argument.
            startActivity(ProductListActivity.createIntent(HomeActivity.this, null, tagBean == null ? null : tagBean.id + "", tagBean.name));
        }
    };

    private OnItemClickListener<ProductBean> productClickListener = new OnItemClickListener<ProductBean>() {
        @Override
        public void onItemClick(View view, ProductBean productBean) {
            HashMap<String, String> map = new HashMap<>();
            if (productBean != null) {
                // Logs the product's open iid, title and picture URL under the same keys the
                // banner event uses.
                map.put("bannerId", productBean.getOpenIid());
                map.put("bannerName", productBean.getTitle());
                map.put("imgUrl", productBean.getPicUrl());
            }
            MobclickAgent.onEvent(HomeActivity.this, "HomeProduct", map);
            TradeManager.getInstance().openProductDetail(HomeActivity.this, productBean, new AlibcTradeCallback() {
                @Override
                public void onTradeSuccess(TradeResult tradeResult) {

                }

                @Override
                public void onFailure(int code, String msg) {

                }
            });
        }
    };

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A refresh reloads the whole home, not only the product list.
            presenter.loadHome();
        }
    };



    LoadMoreAdapter.OnLoadMoreListener loadMoreListener = new LoadMoreAdapter.OnLoadMoreListener() {
        @Override
        public void onLoadMore(int page) {
            // Before any page has arrived, page 1 is requested. After the last page, nothing is
            // requested.
            if (productPage == null) {
                presenter.loadProducts(1);
            } else {
                if (productPage.hasNext()) {
                    presenter.loadProducts(productPage.next());
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The search button is the only view registered with this listener.
            case R.id.home_search:
                MobclickAgent.onEvent(this, "HomeSearch");
                startActivity(new Intent(this, SearchActivity.class));
                break;
        }
    }
}
