// Stand-in for the Alibaba Baichuan login service (not served by any registry): nobody can sign in here.
package com.alibaba.baichuan.android.trade.adapter.login;

import android.app.Activity;

import com.ali.auth.third.core.model.Session;
import com.alibaba.baichuan.android.trade.callback.AlibcLoginCallback;

public class AlibcLogin {

    /** Code reported to the callback: there is no login service to sign in with. */
    public static final int ERROR_NO_LOGIN_SERVICE = -1;

    private static final AlibcLogin instance = new AlibcLogin();

    private Session session;

    public static AlibcLogin getInstance() {
        return instance;
    }

    /** The signed-in session: null unless a test has set one. */
    public Session getSession() {
        return session;
    }

    /** Only a test calls this, to act as a signed-in user; null signs out again. */
    public void setSession(Session session) {
        this.session = session;
    }

    /** Succeeds only when a test has set a session; otherwise reports a failure. */
    public void showLogin(Activity activity, AlibcLoginCallback callback) {
        if (session != null) {
            // The SDK shows its sign-in page; this stub shows nothing and calls back before
            // showLogin returns.
            callback.onSuccess();
        } else {
            callback.onFailure(ERROR_NO_LOGIN_SERVICE, "no login service");
        }
    }
}
