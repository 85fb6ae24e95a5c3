/*
 * Runs once when the process starts, before any screen is shown. It hands the Application context
 * to the session, the app and device info, the database and the login component, so each of them
 * can be used from any screen afterwards.
 */
package com.calbevia;

import android.app.Application;

import com.calbevia.database.DatabaseManager;
import com.calbevia.util.AppInfo;
import com.calbevia.util.UserSession;
import com.youku.login.base.YoukuLoginOperator;

/**
 * Sets up the app-wide state once per process: the user session, the app and device info, the
 * database and the youku login part (which reads LoginConfig.appContext).
 */
public class ShopApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        UserSession.setContext(this);
        AppInfo.init(this);
        DatabaseManager.getInstance().init(this);
        YoukuLoginOperator.initYoukuLogin(this);
    }
}
