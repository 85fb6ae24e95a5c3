/*
 * Loads and saves the current user's video tags through the API host and reports the outcome to a
 * VideoTagView. Each operation reads the user id from UserSession, sends its request on an IO
 * thread and handles the APIResult on the main thread. Success shows the data or a message; a
 * failed reply shows the server's code and message, and a transport error shows -1.
 */
package com.calbevia.presenter;

import com.calbevia.model.APIResult;
import com.calbevia.model.VideoTagBean;
import com.calbevia.net.RetrofitWrapper;
import com.calbevia.net.api.VideoApi;
import com.calbevia.util.UserSession;
import com.calbevia.contract.VideoTagView;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TagPresenterImpl2 implements TagPresenter2 {
	
	private VideoTagView view;
	
	public TagPresenterImpl2(VideoTagView view) {
		this.view = view;
	}

	@Override
	public void loadUserTags() {
		
		// The user id is read from the session at call time, so the tags belong to whoever is
		// signed in when the request starts.
		String uid = UserSession.getUserId();
		
		RetrofitWrapper.getInstance(RetrofitWrapper.apiHostHash).createService(VideoApi.class).getUserVideoTags(uid)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Subscriber<APIResult<ArrayList<VideoTagBean>>>() {

			@Override
			public void onCompleted() {}

			@Override
			public void onError(Throwable e) {
				view.showError(-1, "加载用户标签失败!");
			}

			@Override
			public void onNext(APIResult<ArrayList<VideoTagBean>> t) {
				handleUserTags(t);
			}
			
			public void handleUserTags(APIResult<ArrayList<VideoTagBean>> result) {
				if(result.isSuccess()){
					view.showVideoTags(result.getData());
				} else {
					// A reply that arrives but is not successful passes the server's own code and
					// message through, unlike transport failures, which use -1.
					view.showError(result.getCode(), result.getMessage());
				}
			}
		});
	}

	@Override
	public void loadOtherTags() {
		
		String uid = UserSession.getUserId();
		
		// Fetches the second tag list, which goes to showOtherVideoTags instead of showVideoTags.
		RetrofitWrapper.getInstance(RetrofitWrapper.apiHostHash).createService(VideoApi.class).getUncheckedVideoTags(uid)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Subscriber<APIResult<ArrayList<VideoTagBean>>>() {

			@Override
			public void onCompleted() {}

			@Override
			public void onError(Throwable e) {
				if(view != null) view.showError(-1, "加载标签失败");
			}

			@Override
			public void onNext(APIResult<ArrayList<VideoTagBean>> t) {
				handleOtherTags(t);
			}
			
			public void handleOtherTags(APIResult<ArrayList<VideoTagBean>> result) {
				if(result.isSuccess()) {
					if(view != null) view.showOtherVideoTags(result.getData());
				} else {
					if(view != null) view.showError(result.getCode(), result.getMessage());
				}
			}
		});
	}

	@Override
	public void saveTags(ArrayList<VideoTagBean> tags) {
		
		// A null list or one with fewer than 5 or more than 25 tags is rejected before any network
		// call, with one error message for all three cases, and showLoading is never called.
		if(tags == null || tags.size() < 5 || tags.size() > 25){
			if(view != null) view.showError(-1, "最多只能选择25个标签");
			return ;
		}
		if(view != null) view.showLoading();
		
		String uid = UserSession.getUserId();
		// Tag ids are joined with commas and the trailing comma is cut off: for ids 4, 9, 12, 15,
		// 20 the builder holds "4,9,12,15,20," and tid becomes "4,9,12,15,20". The size check
		// guarantees the builder is not empty when its last character is removed.
		StringBuilder builder = new StringBuilder();
		for (VideoTagBean tagBean : tags) {
			builder.append(tagBean.id).append(",");
		}
		String tid = builder.substring(0, builder.length() - 1);
		
		RetrofitWrapper.getInstance(RetrofitWrapper.apiHostHash).createService(VideoApi.class).saveUserVideoTags(uid, tid)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Subscriber<APIResult<String>>() {

			@Override
			public void onCompleted() {}

			@Override
			public void onError(Throwable e) {
				if(view != null) view.showError(-1, "保存标签失败");
			}

			@Override
			public void onNext(APIResult<String> t) {
				handleSaveTags(t);
			}
			
			public void handleSaveTags(APIResult<String> result) {
				if(result.isSuccess()){
					// Success is reported through showMessage with the server's code and message;
					// no tag data comes back.
					if(view != null) view.showMessage(result.getCode(), result.getMessage());
				} else {
					if(view != null) view.showError(result.getCode(), result.getMessage());
				}
			}
		});
		
	}

}
