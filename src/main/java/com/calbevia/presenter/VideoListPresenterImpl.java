/*
 * Feeds a VideoListView with the signed-in user's tags and with pages of videos filtered by tag,
 * both fetched from the API host. Requests run on an IO thread and results reach the view on the
 * main thread. Failures show -1 for transport errors, or the server's code and message otherwise.
 */
package com.calbevia.presenter;

import com.calbevia.model.APIResult;
import com.calbevia.model.PageBean;
import com.calbevia.model.Video;
import com.calbevia.model.VideoTagBean;
import com.calbevia.net.RetrofitWrapper;
import com.calbevia.net.api.VideoApi;
import com.calbevia.util.UserSession;
import com.calbevia.contract.VideoListView;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoListPresenterImpl implements VideoListPresenter {

	/**
	 * Public and not final, so it can be replaced from outside; the callbacks read this field when
	 * they fire, not when the request starts.
	 */
	public VideoListView view;
	
	public VideoListPresenterImpl(VideoListView view) {
		this.view = view;
	}
	
	@Override
	public void loadTags() {

		String uid = UserSession.getUserId();
		// Makes the same user-tag request as TagPresenterImpl2.loadUserTags, but delivers the
		// result to showVideoTagList.
		RetrofitWrapper.getInstance(RetrofitWrapper.apiHostHash).createService(VideoApi.class).getUserVideoTags(uid)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Subscriber<APIResult<ArrayList<VideoTagBean>>>() {

			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				view.showError(-1, "加载失败");
			}

			@Override
			public void onNext(APIResult<ArrayList<VideoTagBean>> t) {
				handleTags(t);
			}
			
			public void handleTags(APIResult<ArrayList<VideoTagBean>> result) {
				if(result.isSuccess()) {
					view.showVideoTagList(result.getData());
				} else {
					view.showError(result.getCode(), result.getMessage());
				}
			}
		});
	}

	@Override
	public void loadVideos(int tagId, int page) {
		
		// Pages hold a fixed 20 videos; tagId and page are passed to the request as given.
		RetrofitWrapper.getInstance(RetrofitWrapper.apiHostHash).createService(VideoApi.class).queryVideosByTag(tagId, page, 20)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Subscriber<APIResult<PageBean<Video>>>() {

			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				view.showError(-1, "加载失败");
			}

			@Override
			public void onNext(APIResult<PageBean<Video>> t) {
				handleVideos(t);
			}
			
			public void handleVideos(APIResult<PageBean<Video>> result) {
				if(result.isSuccess()) {
					// The whole PageBean, not just its items, is handed to showVideos.
					view.showVideos(result.getData());
				} else {
					view.showError(result.getCode(), result.getMessage());
				}
			}
		});
		
	}

}
