package com.calbevia.presenter;

import com.calbevia.model.APIResult;
import com.calbevia.model.UserBean;
import com.calbevia.net.RetrofitWrapper;
import com.calbevia.net.api.UserApi;
import com.calbevia.util.AppInfo;
import com.calbevia.util.UserSession;
import com.calbevia.contract.Callback;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserRepository {

    private static final UserRepository instance = new UserRepository();

    public static UserRepository getInstance(){
        return instance;
    }

    public void register(final Callback<UserBean> callback, String type, String openId, String accessToken, String username, String avatarUrl, String gender, String city) {
        if (callback != null)
            callback.onStart();

        RetrofitWrapper.getInstance(RetrofitWrapper.apiHostHash).createService(UserApi.class).loginThirdParty(type, openId, accessToken, username, avatarUrl, gender, city)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<APIResult<UserBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null)
                            callback.onError(-1, "网络异常");
                    }

                    @Override
                    public void onNext(APIResult<UserBean> result) {
                        handleResult(result);
                    }

                    public void handleResult(APIResult<UserBean> result) {
                        if (callback != null) {
                            if (result.isSuccess()) {
                                UserSession.saveUser(result.getData());
                                callback.onSuccess(result.getData());
                            } else {
                                callback.onError(result.getCode(), result.getMessage());
                            }
                        }
                    }
                });
    }

    // 手机短信验证码登录
    public void loginByCode(final Callback<UserBean> callback, final String phone, final String smsCode) {
        if (callback != null)
            callback.onStart();

        RetrofitWrapper.getInstance(RetrofitWrapper.apiHostHash).createService(UserApi.class).login(phone, AppInfo.getUuid(), smsCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<APIResult<UserBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null)
                            callback.onError(-1, "网络异常");
                    }

                    @Override
                    public void onNext(APIResult<UserBean> APIResult) {
                        handleResult(APIResult);
                    }

                    public void handleResult(APIResult<UserBean> APIResult) {
                        if (callback != null) {
                            if (APIResult.isSuccess()) {
                                UserSession.saveUser(APIResult.getData());
                                callback.onSuccess(APIResult.getData());
                            } else {
                                callback.onError(APIResult.getCode(), APIResult.getMessage());
                            }
                        }
                    }
                });
    }

    public static void logout(final Callback<Void> callback, final String token) {
        if (callback != null)
            callback.onStart();

        RetrofitWrapper.getInstance(RetrofitWrapper.apiHostHash).createService(UserApi.class).logout(token, AppInfo.getUuid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<APIResult<Void>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null)
                            callback.onError(-1, "网络异常");
                    }

                    @Override
                    public void onNext(APIResult<Void> APIResult) {
                        handleResult(APIResult);
                    }

                    public void handleResult(APIResult<Void> APIResult) {
                        if (callback != null) {
                            if (APIResult.isSuccess()) {
                                UserSession.clearUser();
                                callback.onSuccess(APIResult.getData());
                            } else {
                                callback.onError(APIResult.getCode(), APIResult.getMessage());
                            }
                        }
                    }
                });
    }

    // 获取短信验证码
    public void sendSmsCode(final Callback<String> callback, final String mobile, int smsType) {
        if (callback != null)
            callback.onStart();

        RetrofitWrapper.getInstance(RetrofitWrapper.apiHostHash).createService(UserApi.class).requestSmsCode(mobile, AppInfo.getUuid(), smsType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<APIResult<Void>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null)
                            callback.onError(-1, "网络异常");
                    }

                    @Override
                    public void onNext(APIResult<Void> APIResult) {
                        handleResult(APIResult);
                    }

                    public void handleResult(APIResult<Void> APIResult) {
                        if (callback != null) {
                            if (APIResult.isSuccess()) {
                                callback.onSuccess(mobile);
                            } else {
                                callback.onError(APIResult.getCode(), APIResult.getMessage());
                            }
                        }
                    }
                });
    }

    // 验证短信验证码
    public void checkSmsCode(final Callback<UserBean> callback, final String mobile, final String smsCode) {
        if (callback != null)
            callback.onStart();

        RetrofitWrapper.getInstance(RetrofitWrapper.apiHostHash).createService(UserApi.class).checkSmsCode(mobile, smsCode, AppInfo.getUuid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<APIResult<Void>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null)
                            callback.onError(-1, "网络异常");
                    }

                    @Override
                    public void onNext(APIResult<Void> APIResult) {
                        handleResult(APIResult);
                    }

                    public void handleResult(APIResult<Void> APIResult) {
                        if (callback != null) {
                            if (APIResult.isSuccess()) {
                                UserBean userBean = new UserBean();
                                userBean.mobile = mobile;
                                userBean.smsCode = smsCode;
                                callback.onSuccess(userBean);
                            } else {
                                callback.onError(APIResult.getCode(), APIResult.getMessage());
                            }
                        }
                    }
                });
    }

    // 手机号码密码登录
    public void loginByPassword(final Callback<UserBean> callback, final String mobile, final String password, final String device) {
        if (callback != null)
            callback.onStart();

        RetrofitWrapper.getInstance(RetrofitWrapper.apiHostHash).createService(UserApi.class).register(mobile, password, AppInfo.getUuid(), device)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<APIResult<UserBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null)
                            callback.onError(-1, "网络异常");
                    }

                    @Override
                    public void onNext(APIResult<UserBean> result) {
                        handleResult(result);
                    }

                    public void handleResult(APIResult<UserBean> result) {
                        if (callback != null) {
                            if (result.isSuccess()) {
                                UserSession.saveUser(result.getData());
                                callback.onSuccess(result.getData());
                            } else {
                                callback.onError(result.getCode(), result.getMessage());
                            }
                        }
                    }
                });
    }

    // 重置密码
    public void resetPassword(final Callback<UserBean> callback, final String mobile, final String smsCode, final String newPassword) {
        if (callback != null)
            callback.onStart();

        RetrofitWrapper.getInstance(RetrofitWrapper.apiHostHash).createService(UserApi.class).resetPassword(smsCode, mobile, AppInfo.getUuid(), newPassword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<APIResult<UserBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null)
                            callback.onError(-1, "网络异常");
                    }

                    @Override
                    public void onNext(APIResult<UserBean> APIResult) {
                        handleResult(APIResult);
                    }

                    public void handleResult(APIResult<UserBean> APIResult) {
                        if (callback != null) {
                            if (APIResult.isSuccess()) {
                                UserSession.saveUser(APIResult.getData());
                                callback.onSuccess(APIResult.getData());
                            } else {
                                callback.onError(APIResult.getCode(), APIResult.getMessage());
                            }
                        }
                    }
                });
    }
}
