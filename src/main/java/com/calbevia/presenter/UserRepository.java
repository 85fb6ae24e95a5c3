/*
 * Runs the app's account requests, from login and registration to SMS verification and logout,
 * against the API host, and reports each result through a Callback. Every method follows one
 * pattern: it calls onStart synchronously, sends the request on an IO thread, and then on the main
 * thread passes either the server's data to onSuccess or its code and message to onError.
 * Transport failures map to code -1. Calls that return a user store it in UserSession before
 * onSuccess, and logout clears it, so the session is already updated when the callback runs.
 */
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

/**
 * Holds no state of its own; all shared state lives in UserSession and in the RetrofitWrapper
 * instance it asks for.
 */
public class UserRepository {

    /**
     * Created eagerly when the class loads, so getInstance always returns this same object without
     * any locking.
     */
    private static final UserRepository instance = new UserRepository();

    public static UserRepository getInstance(){
        return instance;
    }

    /**
     * Sends the third-party identity and profile fields in the order they are received. A null
     * callback is accepted and silences every report.
     */
    public void loginThirdParty(final Callback<UserBean> callback, String id, String nick, String imgUrl, String platformType, String source, String mobilePhone, String userName) {
        if (callback != null)
            callback.onStart();

        // A fresh service proxy is created on every call from the wrapper for the API host.
        RetrofitWrapper.getInstance(RetrofitWrapper.apiHostHash).createService(UserApi.class).loginThirdParty(id, nick, imgUrl, platformType, source, mobilePhone, userName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<APIResult<UserBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any Throwable from the request or its conversion becomes code -1 with a
                        // fixed network-error message, and the exception is dropped.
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
                                // The user is saved before onSuccess, so code inside the callback
                                // can already read it from UserSession.
                                UserSession.saveUser(result.getData());
                                callback.onSuccess(result.getData());
                            } else {
                                // A non-success reply carries the server's own code and message
                                // through to the caller unchanged.
                                callback.onError(result.getCode(), result.getMessage());
                            }
                        }
                    }
                });
    }

    // 手机号码密码登录
    public void loginByPassword(final Callback<UserBean> callback, final String mobile, final String password) {
        // Follows the same flow as the third-party login, but sends the device uuid from AppInfo
        // between the mobile number and the password.
        if (callback != null)
            callback.onStart();

        RetrofitWrapper.getInstance(RetrofitWrapper.apiHostHash).createService(UserApi.class).login(mobile, AppInfo.getUuid(), password)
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
                                // A successful password login replaces whatever user the session
                                // held before.
                                UserSession.saveUser(result.getData());
                                callback.onSuccess(result.getData());
                            } else {
                                callback.onError(result.getCode(), result.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Static, unlike the other methods, so it can be called without getInstance; it uses no
     * instance state.
     */
    public static void logout(final Callback<Void> callback, final String token) {
        if (callback != null)
            callback.onStart();

        // Sends the token of the session to end, together with the device uuid.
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
                    public void onNext(APIResult<Void> result) {
                        handleResult(result);
                    }

                    public void handleResult(APIResult<Void> result) {
                        if (callback != null) {
                            if (result.isSuccess()) {
                                // The stored user is cleared only when the server confirms; after
                                // a failed reply or a network error the session keeps the user.
                                UserSession.clearUser();
                                callback.onSuccess(result.getData());
                            } else {
                                callback.onError(result.getCode(), result.getMessage());
                            }
                        }
                    }
                });
    }

    // 获取短信验证码
    public void sendSmsCode(final Callback<String> callback, final String mobile, int smsType) {
        // smsType is passed to the request unchanged, after the mobile number and the device uuid.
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
                    public void onNext(APIResult<Void> result) {
                        handleResult(result);
                    }

                    public void handleResult(APIResult<Void> result) {
                        if (callback != null) {
                            if (result.isSuccess()) {
                                // The reply carries no data, so onSuccess receives the mobile
                                // number the code was sent to.
                                callback.onSuccess(mobile);
                            } else {
                                callback.onError(result.getCode(), result.getMessage());
                            }
                        }
                    }
                });
    }

    // 验证短信验证码
    public void checkSmsCode(final Callback<UserBean> callback, final String mobile, final String smsCode) {
        // Checks the code without signing in; nothing is written to UserSession on any path.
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
                    public void onNext(APIResult<Void> result) {
                        handleResult(result);
                    }

                    public void handleResult(APIResult<Void> result) {
                        if (callback != null) {
                            if (result.isSuccess()) {
                                // On success a new UserBean is built that carries only the mobile
                                // number and the verified code back to the caller; its other
                                // fields stay at their defaults.
                                UserBean userBean = new UserBean();
                                userBean.mobile = mobile;
                                userBean.smsCode = smsCode;
                                callback.onSuccess(userBean);
                            } else {
                                callback.onError(result.getCode(), result.getMessage());
                            }
                        }
                    }
                });
    }

    // 注册
    public void register(final Callback<UserBean> callback, final String mobile, final String smsCode, final String password) {
        // Takes the SMS code along with the mobile number and password, and sends them with the
        // device uuid in one request.
        if (callback != null)
            callback.onStart();

        RetrofitWrapper.getInstance(RetrofitWrapper.apiHostHash).createService(UserApi.class).register(mobile, smsCode, AppInfo.getUuid(), password)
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
                                // A successful registration signs the user in at once by saving
                                // the returned user to the session.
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
    public void resetPassword(final Callback<UserBean> callback, final String smsCode, final String mobile, final String newPassword) {
        // Parameters arrive as smsCode, mobile, newPassword, but the request takes mobile first,
        // then smsCode, the device uuid and the new password; keep both orders in mind when
        // changing either one.
        if (callback != null)
            callback.onStart();

        RetrofitWrapper.getInstance(RetrofitWrapper.apiHostHash).createService(UserApi.class).resetPassword(mobile, smsCode, AppInfo.getUuid(), newPassword)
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
                                // A successful reset also stores the returned user, which leaves
                                // the caller signed in.
                                UserSession.saveUser(result.getData());
                                callback.onSuccess(result.getData());
                            } else {
                                callback.onError(result.getCode(), result.getMessage());
                            }
                        }
                    }
                });
    }
}
