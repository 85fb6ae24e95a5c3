/*
 * Wraps the Alibaba Baichuan login. The presence of a session decides whether the user is logged
 * in. login shows the login screen and, on success, registers the user with UserRepository before
 * reporting to the caller. Both login outcomes are logged as Umeng "Login" events and shown as
 * toasts.
 */
package com.calbevia.trade;

import android.app.Activity;
import android.widget.Toast;

import com.ali.auth.third.core.model.Session;
import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin;
import com.alibaba.baichuan.android.trade.callback.AlibcLoginCallback;
import com.calbevia.contract.Callback;
import com.calbevia.log.AppLog;
import com.calbevia.model.UserBean;
import com.calbevia.presenter.UserRepository;
import com.umeng.analytics.MobclickAgent;

public class LoginHelper {
    public static boolean isLoggedOut() {
        // Also true when the AlibcLogin instance is missing, since getSession then returns null.
        return getSession() == null;
    }

    public static Session getSession() {
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        if(alibcLogin==null) {
            return null;
        }

        return alibcLogin.getSession();
    }

    public static void login(final Activity activity, final AlibcLoginCallback callback) {
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        if(alibcLogin==null) {
            // Without a login service, only a toast is shown and callback is not called.
            Toast.makeText(activity, "loginService不可用", Toast.LENGTH_SHORT).show();
        } else {
            alibcLogin.showLogin(activity, new AlibcLoginCallback() {
                @Override
                public void onSuccess() {
                    //登录成功
                    MobclickAgent.onEvent(activity, "Login", isLoggedOut() ? null : getSession().openId);
                    Toast.makeText(activity, "登录成功！", Toast.LENGTH_SHORT).show();

                    Session session = getSession();
                    if(session != null) {
                        // The caller's callback waits for this server login, which sends openId,
                        // nick and avatarUrl with the fixed values "0" and "2". Its result, not
                        // the Baichuan one, decides between onSuccess and onFailure.
                        UserRepository.getInstance().loginThirdParty(new Callback<UserBean>() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onError(int code, String message) {
                                callback.onFailure(code, message);
                            }

                            @Override
                            public void onSuccess(UserBean result) {
                                callback.onSuccess();
                            }
                        }, session.openId, session.nick, session.avatarUrl, "0", "2", null, null);
                    } else {
                        // With no session to register, success is reported at once.
                        callback.onSuccess();
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    // The caller hears of the failure first, before the analytics event, the toast
                    // and the error log.
                    callback.onFailure(code, msg);

                    MobclickAgent.onEvent(activity, "Login", "LOGIN_FAIL");
                    //登录失败
                    Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
                    AppLog.logError("login fail:" + code + ":" + msg);
                }
            });
        }
    }
}
