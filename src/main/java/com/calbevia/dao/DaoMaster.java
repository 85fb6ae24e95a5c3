/*
 * Sets up the greenDAO schema, version 1, for the KeywordBean and ProductBean tables. The open
 * helpers create the tables in a fresh database. A DaoMaster built on an open database registers
 * both DAO classes and hands out DaoSessions that share their configs.
 */
package com.calbevia.dao;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /** Drops and recreates all tables on schema upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // An upgrade loses every stored keyword and product. ifExists true keeps the drop from
            // failing on a missing table before onCreate rebuilds.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(Database db) {
        // Schema version 1, the same version that OpenHelper passes to the database helper.
        super(db, 1);
        registerDaoClass(KeywordBeanDao.class);
        registerDaoClass(ProductBeanDao.class);
    }

    public DaoSession newSession() {
        // Session identity scope: within one session, loading the same key again returns the same
        // cached entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, 1);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 1");
            // ifNotExists is false because onCreate runs only on a new database, where neither
            // table exists yet.
            createAllTables(db, false);
        }
    }

    /** Creates all tables. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        KeywordBeanDao.createTable(db, ifNotExists);
        ProductBeanDao.createTable(db, ifNotExists);
    }

    /** Drops all tables. */
    public static void dropAllTables(Database db, boolean ifExists) {
        KeywordBeanDao.dropTable(db, ifExists);
        ProductBeanDao.dropTable(db, ifExists);
    }
}
