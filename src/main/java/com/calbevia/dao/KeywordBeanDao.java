/*
 * Maps KeywordBean to the "search" table of id, unique keyword and time, converting the time to
 * and from epoch milliseconds. DaoMaster calls the static create and drop methods. bindValues and
 * readEntity translate between an entity and the three columns in the order id, keyword, time.
 */
package com.calbevia.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calbevia.model.KeywordBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "search".
*/
public class KeywordBeanDao extends AbstractDao<KeywordBean, Long> {

    public static final String TABLENAME = "search";

    /**
     * Properties of entity KeywordBean.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 2 equal the cursor offsets used by readEntity and, plus one, the statement
         * positions used by bindValues.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property keyword = new Property(1, String.class, "keyword", false, "keyword");
        public final static Property time = new Property(2, java.util.Date.class, "time", false, "TIME");
    }

    @Override
    protected final Long updateKeyAfterInsert(KeywordBean entity, long rowId) {
        return updateKey(entity, rowId);
    }

    public KeywordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // keyword is UNIQUE, so a second row with the same non-null keyword violates the
        // constraint; time is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"search\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"keyword\" TEXT UNIQUE ," + // 1: keyword
                "\"TIME\" INTEGER NOT NULL );"); // 2: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"search\"";
        db.execSQL(sql);
    }

    protected final void bindValues(DatabaseStatement stmt, KeywordBean entity) {
        // Cleared first so that a parameter skipped for a null value is bound as NULL rather than
        // keeping a value from an earlier use of the statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id NULL, so SQLite assigns the next AUTOINCREMENT value on insert.
            stmt.bindLong(1, id);
        }
 
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(2, keyword);
        }
        // time must be non-null, since getTime() is called on it; it is stored as milliseconds
        // since the epoch.
        stmt.bindLong(3, entity.getTime().getTime());
    }

    protected final void bindValues(SQLiteStatement stmt, KeywordBean entity) {
        // Same bindings as the DatabaseStatement overload, for the platform statement type; the
        // two methods must stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(2, keyword);
        }
        stmt.bindLong(3, entity.getTime().getTime());
    }

    public Long readKey(Cursor cursor, int offset) {
        // _id is the first column, so the key sits at offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * offset is the cursor index of this entity's first column; a NULL keyword stays null.
     */
    public KeywordBean readEntity(Cursor cursor, int offset) {
        KeywordBean entity = new KeywordBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // keyword
            new java.util.Date(cursor.getLong(offset + 2)) // time
        );
        return entity;
    }

    public void readEntity(Cursor cursor, KeywordBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKeyword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(new java.util.Date(cursor.getLong(offset + 2)));
    }
    
    protected final Long updateKey(KeywordBean entity, long rowId) {
        // After an insert, rowId becomes the entity's id. For example, a new row 12 sets id to 12
        // and returns 12.
        entity.setId(rowId);
        return rowId;
    }

    public Long getKey(KeywordBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    public boolean hasKey(KeywordBean entity) {
        // Unlike getKey, this method requires a non-null entity.
        return entity.getId() != null;
    }

    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
