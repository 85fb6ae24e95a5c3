/*
 * Drives the news detail screen. Each method sends one request through the NewsCommentApi service
 * from RetrofitWrapper.apiHostHash, runs it on the IO scheduler and hands the result to the
 * NewsCommentView on the Android main thread. Requests made for the user read the id from
 * UserSession at call time, so they act for whoever is signed in when the method runs. Like,
 * collect, comment and reply report a success flag with fixed text, while scan, comments and
 * replies pass server data through. The methods share no state besides the view, so calls may
 * overlap and their results can arrive in any order.
 */
package com.calbevia.presenter;

import com.calbevia.contract.NewsCommentView;
import com.calbevia.model.APIResult;
import com.calbevia.model.NewsCommentBean;
import com.calbevia.model.NewsCommentReplyBean;
import com.calbevia.model.NewsScanBean;
import com.calbevia.model.PageBean;
import com.calbevia.net.RetrofitWrapper;
import com.calbevia.net.api.NewsCommentApi;
import com.calbevia.util.UserSession;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 新闻详情视图控制实现类
 *
 */

public class NewsDetailPresenterImpl implements NewsDetailPresenter{
    /**
     * Each method here sends one request and reports to this view.
     */
    private NewsCommentView view;

    /**
     * The view is kept for the life of the presenter and is called from every callback.
     */
    public NewsDetailPresenterImpl(NewsCommentView view){
        this.view = view;
    }

    /**
     * Sends the user id and news id; only a successful result reaches showScan, with the server's
     * NewsScanBean passed directly.
     */
    @Override
    public void updateScan(String newsId) {
        //更新当前用户的阅读记录
        String username = UserSession.getUserId();
        // The service is obtained from RetrofitWrapper on every call rather than kept in a field.
        RetrofitWrapper.getInstance(RetrofitWrapper.apiHostHash)
                .createService(NewsCommentApi.class)
                .updateScan(username, newsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((APIResult<NewsScanBean>) o);
                    }

                    public void onResult(APIResult<NewsScanBean> result){
                        // An unsuccessful result is dropped without any call to the view.
                        if(result.isSuccess()){
                            view.showScan(result.getData());
                        }
                    }
                });
    }

    /**
     * isLike is final so the anonymous subscriber can read it when the response arrives; it
     * chooses both the mark that is sent and the message that is shown.
     */
    @Override
    public void setLike(String newsId, final boolean isLike) {
        String username = UserSession.getUserId();
        // isLike true sends 1 and false sends 0.
        int mark = isLike ? 1 : 0;
        RetrofitWrapper.getInstance(RetrofitWrapper.apiHostHash)
                .createService(NewsCommentApi.class)
                .updateLikes(username, newsId, mark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // isLike picks the text, so a like failure and an unlike failure read
                        // differently. A transport error and an unsuccessful result give the same
                        // text.
                        String msg = isLike ? "点赞失败" : "取消点赞失败";
                        view.showLikeResult(false, msg);
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((APIResult<Void>) o);
                    }

                    public void onResult(APIResult<Void> result){
                        // Worked example: isLike true with a successful result gives
                        // showLikeResult(true, "点赞成功"); isLike false with an unsuccessful one
                        // gives showLikeResult(false, "取消点赞失败").
                        if(result.isSuccess()){
                            String msg = isLike ? "点赞成功" : "取消点赞成功";
                            view.showLikeResult(true, msg);
                        } else {
                            String msg = isLike ? "点赞失败" : "取消点赞失败";
                            view.showLikeResult(false, msg);
                        }
                    }
                });

    }

    /**
     * Same flow as setLike, but through updateCollection and showCollectResult; the failure text
     * is the same whether the request fails or the server answers unsuccessfully.
     */
    @Override
    public void setCollection(String newsId, final boolean isCollection) {
        String username = UserSession.getUserId();
        // The mark follows the same rule as likes: isCollection true sends 1.
        // NewsListPresenterImpl.setFavorite sends the inverse of its own argument to this same
        // call.
        int mark = isCollection ? 1 : 0;
        RetrofitWrapper.getInstance(RetrofitWrapper.apiHostHash)
                .createService(NewsCommentApi.class)
                .updateCollection(username, newsId, mark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        String msg = isCollection ? "收藏失败" : "取消收藏失败";
                        view.showCollectResult(false, msg);
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((APIResult<Void>) o);
                    }

                    public void onResult(APIResult<Void> result){
                        // Worked example: isCollection false with a successful result gives
                        // showCollectResult(true, "取消收藏成功").
                        if(result.isSuccess()){
                            String msg = isCollection ? "收藏成功" : "取消收藏成功";
                            view.showCollectResult(true, msg);
                        } else {
                            String msg = isCollection ? "收藏失败" : "取消收藏失败";
                            view.showCollectResult(false, msg);
                        }
                    }
                });
    }

    /**
     * Unlike loadReplies, every outcome reaches the view, so each request ends in exactly one
     * showComments call.
     */
    @Override
    public void loadComments(String newsId, int page) {
        // page is forwarded unchanged and 20 is fixed in every request; newsId is not checked for
        // null or empty here.
        RetrofitWrapper.getInstance(RetrofitWrapper.apiHostHash)
                .createService(NewsCommentApi.class)
                .queryComments(newsId, page, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request and an unsuccessful result both call
                        // showComments(null), so the view must treat null as no page loaded.
                        view.showComments(null);
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((APIResult<PageBean<NewsCommentBean>>) o);
                    }

                    public void onResult(APIResult<PageBean<NewsCommentBean>> result){
                        if(result.isSuccess()){
                            // On success the whole PageBean goes to the view; its paging fields
                            // are not read here.
                            view.showComments(result.getData());
                        } else {
                            view.showComments(null);
                        }

                    }
                });
    }

    /**
     * The user id comes from UserSession at call time; the view hears true or false with fixed
     * text, never the server's message.
     */
    @Override
    public void saveComment(String newsId, String comment) {
        String username = UserSession.getUserId();
        // The comment text is sent as is, with no length or empty check here.
        RetrofitWrapper.getInstance(RetrofitWrapper.apiHostHash)
                .createService(NewsCommentApi.class)
                .saveComment(username, newsId, comment)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error gives the same outcome as an unsuccessful response:
                        // false with the fixed failure text.
                        view.showCommentResult(false, "添加评论失败");
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((APIResult<Void>) o);
                    }

                    public void onResult(APIResult<Void> result){
                        // Only isSuccess is read; the server's code and message are not passed on.
                        if(result.isSuccess()){
                            view.showCommentResult(true, "添加评论成功");
                        } else {
                            view.showCommentResult(false, "添加评论失败");
                        }
                    }
                });
    }

    /**
     * Works like loadComments but for the replies to one comment; only a successful result reaches
     * showReplies, so a failure brings no view call.
     */
    @Override
    public void loadReplies(String commentId, int page) {
        //commentId, page, size
        RetrofitWrapper.getInstance(RetrofitWrapper.apiHostHash)
                .createService(NewsCommentApi.class)
                .queryCommentReplies(commentId, page, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((APIResult<PageBean<NewsCommentReplyBean>>) o);
                    }

                    public void onResult(APIResult<PageBean<NewsCommentReplyBean>> result){
                        if(result.isSuccess()){
                            view.showReplies(result.getData());
                        }

                    }
                });
    }

    /**
     * Posts a reply as the current user and reports it through showReplyResult, with one fixed
     * text for success and one for both kinds of failure.
     */
    @Override
    public void saveReply(String commentId, String content) {
        //commentId: 评论Id， content:回复内容
        String username = UserSession.getUserId();
        RetrofitWrapper.getInstance(RetrofitWrapper.apiHostHash)
                .createService(NewsCommentApi.class)
                .saveCommentReply(username, commentId, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showReplyResult(false, "回复评论失败");
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((APIResult<Void>) o);
                    }

                    public void onResult(APIResult<Void> result){
                        // Success is judged only by isSuccess; the result data is typed Void and
                        // is not read.
                        if(result.isSuccess()){
                            view.showReplyResult(true, "回复评论成功");
                        } else {
                            view.showReplyResult(false, "回复评论失败");
                        }

                    }
                });
    }
}
