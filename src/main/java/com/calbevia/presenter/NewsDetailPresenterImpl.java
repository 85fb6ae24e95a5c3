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

public class NewsDetailPresenterImpl implements PreferenceStore{
    /**
     * Each PreferenceStore method here sends one request and reports to this view. remove records
     * a read and putBoolean sets a like. putBooleanIfAbsent sets a collection mark. putInt and
     * putIntIfAbsent load comment and reply pages. putString and putStringIfAbsent post a comment
     * or a reply.
     */
    private NewsCommentView view;

    public NewsDetailPresenterImpl(NewsCommentView view){
        this.view = view;
    }

    @Override
    public void remove(String key) {
        //更新当前用户的阅读记录
        String username = UserSession.getUserId();
        // Only a successful result reaches the view; an error or an unsuccessful result leaves it
        // unchanged. observeOn moves the callbacks to the main thread, so the view can be touched
        // directly.
        RetrofitWrapper.getInstance(RetrofitWrapper.apiHostHash)
                .createService(NewsCommentApi.class)
                .updateScan(username, key)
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
                        // Only the cast to APIResult is checked at run time; the NewsScanBean type
                        // argument is erased and not verified here.
                        onResult((APIResult<NewsScanBean>) o);
                    }

                    public void onResult(APIResult<NewsScanBean> result){
                        if(result.isSuccess()){
                            view.showScan(result.getData());
                        }
                    }
                });
    }

    @Override
    public void putBoolean(String key, final boolean flag) {
        String username = UserSession.getUserId();
        // flag true sends 1 and false sends 0.
        int mark = flag ? 1 : 0;
        RetrofitWrapper.getInstance(RetrofitWrapper.apiHostHash)
                .createService(NewsCommentApi.class)
                .updateLikes(username, key, mark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // flag picks the text, so a like failure and an unlike failure read
                        // differently. A transport error and an unsuccessful result give the same
                        // text.
                        String msg = flag ? "点赞失败" : "取消点赞失败";
                        view.showLikeResult(false, msg);
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((APIResult<Void>) o);
                    }

                    public void onResult(APIResult<Void> result){
                        if(result.isSuccess()){
                            String msg = flag ? "点赞成功" : "取消点赞成功";
                            view.showLikeResult(true, msg);
                        } else {
                            String msg = flag ? "点赞失败" : "取消点赞失败";
                            view.showLikeResult(false, msg);
                        }
                    }
                });

    }

    @Override
    public void putBooleanIfAbsent(String key, final boolean flag) {
        String username = UserSession.getUserId();
        // The mark follows the same rule as likes: flag true sends 1.
        // NewsListPresenterImpl.setFavorite sends the inverse of its own argument to this same
        // call.
        int mark = flag ? 1 : 0;
        RetrofitWrapper.getInstance(RetrofitWrapper.apiHostHash)
                .createService(NewsCommentApi.class)
                .updateCollection(username, key, mark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        String msg = flag ? "收藏失败" : "取消收藏失败";
                        view.showCommentResult(false, msg);
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((APIResult<Void>) o);
                    }

                    public void onResult(APIResult<Void> result){
                        if(result.isSuccess()){
                            String msg = flag ? "收藏成功" : "取消收藏成功";
                            view.showCommentResult(true, msg);
                        } else {
                            String msg = flag ? "收藏失败" : "取消收藏失败";
                            view.showCommentResult(false, msg);
                        }
                    }
                });
    }

    @Override
    public void putInt(String key, int value) {
        // value is forwarded unchanged and 20 is fixed in every request; key is not checked for
        // null or empty here.
        RetrofitWrapper.getInstance(RetrofitWrapper.apiHostHash)
                .createService(NewsCommentApi.class)
                .queryComments(key, value, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view must accept null here, because a transport error and an
                        // unsuccessful result both pass null instead of a page.
                        view.showComments(null);
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((APIResult<PageBean<NewsCommentBean>>) o);
                    }

                    public void onResult(APIResult<PageBean<NewsCommentBean>> result){
                        if(result.isSuccess()){
                            view.showComments(result.getData());
                        } else {
                            view.showComments(null);
                        }

                    }
                });
    }

    @Override
    public void putString(String key, String value) {
        String username = UserSession.getUserId();
        // The comment text in value is sent as is, with no length or empty check here.
        RetrofitWrapper.getInstance(RetrofitWrapper.apiHostHash)
                .createService(NewsCommentApi.class)
                .saveComment(username, key, value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error and an unsuccessful result share one fixed message, so the view
                        // cannot tell them apart.
                        view.showCollectResult(false, "添加评论失败");
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((APIResult<Void>) o);
                    }

                    public void onResult(APIResult<Void> result){
                        if(result.isSuccess()){
                            view.showCollectResult(true, "添加评论成功");
                        } else {
                            view.showCollectResult(false, "添加评论失败");
                        }
                    }
                });
    }

    @Override
    public void putIntIfAbsent(String key, int value) {
        //commentId, page, size
        RetrofitWrapper.getInstance(RetrofitWrapper.apiHostHash)
                .createService(NewsCommentApi.class)
                .queryCommentReplies(key, value, 20)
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
                        // Only a successful page calls showReplies; an error or an unsuccessful
                        // result leaves the view unchanged.
                        if(result.isSuccess()){
                            view.showReplies(result.getData());
                        }

                    }
                });
    }

    @Override
    public void putStringIfAbsent(String key, String value) {
        //commentId: 评论Id， content:回复内容
        String username = UserSession.getUserId();
        // The user id comes from UserSession; an error and an unsuccessful result both report
        // false with the same message.
        RetrofitWrapper.getInstance(RetrofitWrapper.apiHostHash)
                .createService(NewsCommentApi.class)
                .saveCommentReply(username, key, value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showFollowResult(false, "回复评论失败");
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((APIResult<Void>) o);
                    }

                    public void onResult(APIResult<Void> result){
                        if(result.isSuccess()){
                            view.showFollowResult(true, "回复评论成功");
                        } else {
                            view.showFollowResult(false, "回复评论失败");
                        }

                    }
                });
    }
}
