/*
 * Opens the "calbevia" database through DevOpenHelper and keeps one DaoSession in an eagerly
 * created singleton, which callers reach through getInstance().getDaoSession().
 */
package com.calbevia.database;

import android.content.Context;

import com.calbevia.dao.DaoMaster;
import com.calbevia.dao.DaoMaster.DevOpenHelper;
import com.calbevia.dao.DaoSession;

/**
 * Holds the single DaoSession for the "calbevia" database; getDaoSession returns null until init
 * has run.
 */
public final class DatabaseManager {

    private static final DatabaseManager instance = new DatabaseManager();

    private DevOpenHelper helper;

    private DaoSession daoSession;

    public void init(Context context) {
        // The application context keeps the helper from holding on to a shorter-lived activity.
        // Calling init again replaces both the helper and the session.
        helper = new DevOpenHelper(context.getApplicationContext(), "calbevia");
        // Opening the writable database creates the tables on first run, or drops and recreates
        // them on a schema upgrade.
        org.greenrobot.greendao.database.Database db = helper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
    }

    public static DatabaseManager getInstance() {
        return instance;
    }

    private DatabaseManager() {

    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

}
