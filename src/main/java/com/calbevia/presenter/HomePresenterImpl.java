/*
 * Loads the home screen for a HomeView by firing four independent RxJava requests through
 * RetrofitWrapper: banners, tags, recommended products and one page of hot products. Each request
 * runs on the io scheduler and delivers to the main thread, where its Subscriber casts the raw
 * result and calls the view. The requests are not ordered relative to each other, so the view's
 * callbacks can arrive in any order, and each failing request reports its own error.
 */
package com.calbevia.presenter;

import com.calbevia.contract.HomeView;
import com.calbevia.model.APIResult;
import com.calbevia.model.BannerBean;
import com.calbevia.model.PageBean;
import com.calbevia.model.ProductBean;
import com.calbevia.model.TagBean;
import com.calbevia.net.RetrofitWrapper;
import com.calbevia.net.api.ItemApi;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomePresenterImpl implements HomePresenter {
    private HomeView view;

    public HomePresenterImpl(HomeView view) {
        this.view = view;
    }

    @Override
    public void loadHome() {
        // Only the product-page request calls hideLoading, so the loading state ends when products
        // arrive or fail, whatever the other three requests are doing.
        view.showLoading();
        loadBanners();
        loadCategories();
        loadHotProducts();
        loadProducts(1);
    }

    @Override
    public void loadProducts(final int page) {
        // Page 1 is the initial load covered by showLoading; later pages, for example page 3, show
        // the load-more indicator instead.
        if (page > 1) {
            view.showLoadMore();
        }

        // Requests a page size of 20. The raw Subscriber receives Object, so onNext casts the
        // value to the expected APIResult type.
        RetrofitWrapper.getInstance(RetrofitWrapper.apiHostHash)
                .createService(ItemApi.class).fetchHotItems(page, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((APIResult<PageBean<ProductBean>>) o);
                    }

                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable throwable) {
                        view.hideLoading();
                        view.showError(-1, "加载失败");
                    }

                    public void handleResult(APIResult<PageBean<ProductBean>> result) {
                        view.hideLoading();
                        if(result.isSuccess()) {
                            view.showProducts(result.getData());
                         } else {
                            view.showError(result.getCode(), result.getMessage());
                        }
                    }
                });
    }

    private void loadBanners() {
        RetrofitWrapper.getInstance(RetrofitWrapper.apiHostHash)
                .createService(ItemApi.class).fetchBanners()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((APIResult<ArrayList<BannerBean>>) o);
                    }

                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable throwable) {
                        // A failure here does not clear the loading state; that is left to
                        // loadProducts.
                        view.showError(-1, "加载失败");
                    }

                    public void handleResult(APIResult<ArrayList<BannerBean>> result) {
                        // Banners require non-null data; on success the server message is still
                        // shown before the banners.
                        if(result.isSuccess() && result.getData() != null) {
                            view.showMessage(result.getCode(), result.getMessage());
                            view.showBanners(result.getData());
                        } else {
                            view.showError(result.getCode(), result.getMessage());
                        }
                    }
                });
    }

    private void loadCategories() {
        RetrofitWrapper.getInstance(RetrofitWrapper.apiHostHash)
                .createService(ItemApi.class).fetchItemTags()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((APIResult<ArrayList<TagBean>>) o);
                    }

                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(-1, "加载失败");
                    }

                    public void handleResult(APIResult<ArrayList<TagBean>> result) {
                        // Unlike banners, tags are passed on even when data is null, as long as
                        // the result reports success.
                        if(result.isSuccess()) {
                            view.showMessage(result.getCode(), result.getMessage());
                            view.showTags(result.getData());
                        } else {
                            view.showError(result.getCode(), result.getMessage());
                        }
                    }
                });
    }

    private void loadHotProducts() {
        // Requests page 1 with size 6, in the same page-then-size order used in loadProducts, to
        // feed showHotProducts.
        RetrofitWrapper.getInstance(RetrofitWrapper.apiHostHash)
                .createService(ItemApi.class).fetchRecommendedItems(1, 6)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((APIResult<PageBean<ProductBean>>) o);
                    }

                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(-1, "加载失败");
                    }

                    public void handleResult(APIResult<PageBean<ProductBean>> result) {
                        if(result.isSuccess() && result.getData() != null) {
                            view.showMessage(result.getCode(), result.getMessage());
                            // Only resultList is handed on; the rest of the PageBean is not used.
                            view.showHotProducts(result.getData().resultList);
                        } else {
                            view.showError(result.getCode(), result.getMessage());
                        }
                    }
                });
    }
}
