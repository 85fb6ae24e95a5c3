/*
 * Fetches one page of video comments over the network and pushes the result into a
 * VideoCommentView. The request runs on an IO thread and its result comes back on the Android main
 * thread, so every view call happens on the UI thread.
 */
package com.calbevia.presenter;

import com.calbevia.model.VideoCommentPage;
import com.calbevia.net.RetrofitWrapper;
import com.calbevia.net.api.VideoApi;
import com.calbevia.contract.VideoCommentView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentPresenter implements CommentLoader {
	
	private VideoCommentView view;
	
	public CommentPresenter(VideoCommentView view) {
		this.view = view;
	}

	@Override
	public void loadComments(String vid, int page) {

		// Only pages after the first show the load-more indicator; page 1 shows nothing here
		// before the request starts.
		if (page > 1) view.showLoadMore();
		
		// Every request asks for a fixed 20 comments per page, whatever page number is passed.
		RetrofitWrapper.getInstance(RetrofitWrapper.youkuHostHash).createService(VideoApi.class)
		.queryVideoComments("YOUR_YOUKU_CLIENT_ID", vid, page, 20)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Subscriber<VideoCommentPage>() {

			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				// Any failure, whether network or parsing, is reported with code -1 and a fixed
				// message; the exception itself is not passed on.
				view.showError(-1, "加载评论失败");
			}

			@Override
			public void onNext(VideoCommentPage t) {
				handleComments(t);
			}
			
			public void handleComments(VideoCommentPage commentPage) {
				view.hideLoading();
				view.showVideoComments(commentPage);
			}
			
		});
	}

}
