/*
 * Loads one page of 20 products from the FigureItemApi service and reports it to a ProductPageView
 * on the main thread, showing loading or load-more first.
 */
package com.calbevia.presenter;

import com.calbevia.contract.ProductPageView;
import com.calbevia.model.APIResult;
import com.calbevia.model.PageBean;
import com.calbevia.model.ProductBean;
import com.calbevia.net.RetrofitWrapper;
import com.calbevia.net.api.FigureItemApi;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 模型搜索结果商品列表视图控制器实现类
 *
 */

public class ProductPresenterImpl implements ProductPresenter {
    private ProductPageView view;

    public ProductPresenterImpl(ProductPageView view){
        this.view = view;
    }

    /**
     * Any page of 1 or less, including 0, counts as the first page and shows the full loading
     * state, while page 2 shows load-more; key, keyword and sort are passed through unchecked.
     */
    @Override
    public void loadProducts(String key,  String keyword, int page,  int sort) {
        if(page <= 1){
            view.showLoading();
        } else {
            view.showLoadMore();
        }
        RetrofitWrapper.getInstance(RetrofitWrapper.apiHostHash)
                .createService(FigureItemApi.class)
                .queryFigureItems(key, keyword, page,20, sort)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading is hidden first on both paths, so the indicator clears whether
                        // the request fails or the server answers.
                        view.hideLoading();
                        view.showError(-1, "加载失败");
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((APIResult<PageBean<ProductBean>>) o);
                    }

                    public void onResult(APIResult<PageBean<ProductBean>> result){
                        view.hideLoading();
                        // The server message is shown for every answer; only success sends the
                        // page to showProductPage.
                        view.showMessage(result.getCode(), result.getMessage());
                        if(result.isSuccess()){
                            view.showProductPage(result.getData());
                        }

                    }
                });
    }
}
