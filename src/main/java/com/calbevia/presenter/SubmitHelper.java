/*
 * Submits user feedback together with the current session's user id and reports through an
 * optional Callback, with results delivered on the main thread.
 */
package com.calbevia.presenter;

import com.calbevia.contract.Callback;
import com.calbevia.model.APIResult;
import com.calbevia.net.RetrofitWrapper;
import com.calbevia.net.api.FeedbackApi;
import com.calbevia.util.UserSession;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubmitHelper {
    public static void submit(String mobile, String email, String content, final Callback<Void> callback) {
        // Read once per call, so the id that is current at submission time is sent.
        String userId = UserSession.getUserId();

        // onStart fires synchronously on the calling thread, before the request is even
        // subscribed.
        if(callback != null) callback.onStart();
        // The API takes mobile, content, user id and email in that order, not in this method's
        // parameter order.
        RetrofitWrapper.getInstance(RetrofitWrapper.apiHostHash)
                .createService(FeedbackApi.class)
                .submitFeedback(mobile, content, userId, email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((APIResult<Void>) o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Any stream error maps to code -1 with a fixed network-failure message.
                        if(callback != null) callback.onError(-1, "提交失败,网络异常");
                    }

                    public void handleResult(APIResult<Void> result) {
                        if(result.isSuccess()) {
                            if(callback != null) callback.onSuccess(result.getData());
                        } else {
                            if (callback != null) callback.onError(result.getCode(), result.getMessage());
                        }
                    }
                });
    }
}
