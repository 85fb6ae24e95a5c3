/*
 * Loads top-level categories, and the sub-categories of a chosen tag, from CategoryApi and hands
 * them to a TagsView on the main thread. Each request is an independent RxJava call on the io
 * scheduler. Every server response, success or failure, is also shown as a message, and stream
 * errors become code -1.
 */
package com.calbevia.presenter;

import com.calbevia.contract.TagsView;
import com.calbevia.model.APIResult;
import com.calbevia.model.TagBean;
import com.calbevia.net.RetrofitWrapper;
import com.calbevia.net.api.CategoryApi;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TagPresenterImpl implements TagPresenter {
    private TagsView view;

    public TagPresenterImpl(TagsView view) {
        this.view = view;
    }

    @Override
    public void loadTags() {
        // Nothing here calls a hide method; TagsView only extends BaseView, so ending the loading
        // state is left to the view's other callbacks.
        view.showLoading();
        RetrofitWrapper.getInstance(RetrofitWrapper.apiHostHash)
                .createService(CategoryApi.class).fetchCategories()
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
                        view.showError(-1, "加载分类失败");
                    }

                    public void handleResult(APIResult<ArrayList<TagBean>> result) {
                        view.showMessage(result.getCode(), result.getMessage());
                        // Categories are shown only on success; a failure leaves just the message
                        // from the previous line.
                        if(result.isSuccess()) {
                            view.showCategories(result.getData());
                        }
                    }
                });
    }

    @Override
    public void loadSubCategories(TagBean tag) {
        // A null tag returns without a request or any view callback.
        if(tag != null) {
            // The tag's id selects which sub-categories are fetched.
            RetrofitWrapper.getInstance(RetrofitWrapper.apiHostHash)
                    .createService(CategoryApi.class).fetchSubCategories(tag.id)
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
                            view.showError(-1, "加载分类失败");
                        }

                        public void handleResult(APIResult<ArrayList<TagBean>> result) {
                            view.showMessage(result.getCode(), result.getMessage());
                            // Called without checking isSuccess, so the view also gets the data of
                            // a failed result.
                            view.showSubCategories(result.getData());
                        }
                    });
        }
    }
}
