/*
 * Loads the paged news list and the current user's collected news into one NewsListView, and
 * toggles whether a news item is collected. Both loaders choose the loading state from the page
 * number and request 20 items from RetrofitWrapper.apiHostHash on the IO scheduler. On the main
 * thread they show the server message, hide loading, and then show the page only on success. Both
 * loaders deliver their pages through showNews.
 */
package com.calbevia.presenter;

import com.calbevia.contract.NewsListView;
import com.calbevia.model.APIResult;
import com.calbevia.model.NewsBean;
import com.calbevia.model.PageBean;
import com.calbevia.net.RetrofitWrapper;
import com.calbevia.net.api.NewsApi;
import com.calbevia.net.api.NewsCommentApi;
import com.calbevia.util.UserSession;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 新闻列表视图控制实现类
 *
 */

public class NewsListPresenterImpl implements NewsListPresenter{
    private NewsListView view;

    public NewsListPresenterImpl(NewsListView view){
        this.view = view;
    }

    /**
     * Page 1 shows the full loading state; any other value, including 0 or a negative number,
     * shows load-more, so page 2 calls showLoadMore.
     */
    @Override
    public void loadNews(int page) {
        if(page == 1){
            view.showLoading();
        } else {
            view.showLoadMore();
        }
        //获取新闻列表
        RetrofitWrapper.getInstance(RetrofitWrapper.apiHostHash)
                .createService(NewsApi.class)
                .queryNews(page, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request reports code -1 with fixed text in place of a server
                        // code.
                        view.showError(-1, "加载失败");
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((APIResult<PageBean<NewsBean>>) o);
                    }

                    public void onResult(APIResult<PageBean<NewsBean>> result){
                        // The server's code and message are shown even on success, before loading
                        // is hidden and before any data.
                        view.showMessage(result.getCode(), result.getMessage());
                        view.hideLoading();
                        if(result.isSuccess()){
                            view.showNews(result.getData());
                        }
                    }
                });
    }


    /**
     * Shows loading, then sends the opposite of favorite as the mark: favorite true sends 0 and
     * false sends 1, so the argument is the item's current state.
     */
    @Override
    public void setFavorite(String newsId, final boolean favorite) {
        view.showLoading();
        String username = UserSession.getUserId();
        //已收藏时取消收藏
        RetrofitWrapper.getInstance(RetrofitWrapper.apiHostHash)
                .createService(NewsCommentApi.class)
                .updateCollection(username, newsId, favorite ? 0 : 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // favorite true means an uncollect was attempted, so its failure uses the
                        // uncollect text.
                        String msg = favorite ? "取消收藏失败" : "收藏失败";
                        view.showError(-1, msg);
                    }

                    public void onNext(Object o) {
                        onResult((APIResult<Void>) o);
                    }

                    public void onResult(APIResult<Void> result){
                        // Success and failure both go through showError with the server's code and
                        // message; the view gets the code to read.
                        view.showError(result.getCode(), result.getMessage());
                    }
                });
    }

    @Override
    public void loadCollections(int page) {
        // page 1 gets the full loading state; pages are 20 collections long.
        if(page == 1){
            view.showLoading();
        } else {
            view.showLoadMore();
        }
        //获取新闻列表
        String username = UserSession.getUserId();
        RetrofitWrapper.getInstance(RetrofitWrapper.apiHostHash)
                .createService(NewsApi.class)
                .queryUserCollections(username, page, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(-1, "加载失败");
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((APIResult<PageBean<NewsBean>>) o);
                    }

                    public void onResult(APIResult<PageBean<NewsBean>> result){
                        view.showMessage(result.getCode(), result.getMessage());
                        view.hideLoading();
                        if(result.isSuccess()){
                            view.showNews(result.getData());
                        }

                    }
                });

    }
}
