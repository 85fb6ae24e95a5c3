package com.calbevia.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calbevia.model.KeywordBean;

import org.a.a.a.c_2;
import org.a.a.g;

/** 
 * DAO for table "search".
*/
public class KeywordBeanDao extends org.a.a.a_2 {

    /**
     * keyword is UNIQUE, so a second row with the same keyword breaks the constraint. Several null
     * keywords are allowed, because SQLite treats nulls as distinct.
     */
    public static final String TABLENAME = "search";

    /**
     * Properties of entity KeywordBean.
    */
    public static class Properties {
        /**
         * These indexes must match the column order in createTable and the cursor offsets in
         * readEntity.
         */
        public final static g id = new g(0, Long.class, "id", true, "_id");
        public final static g keyword = new g(1, String.class, "keyword", false, "keyword");
        public final static g time = new g(2, java.util.Date.class, "time", false, "TIME");
    }

    @Override
    protected Object a(Object entity, long rowId) {
        return updateKey((KeywordBean) entity, rowId);
    }

    @Override
    protected void a(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (KeywordBean) entity);
    }

    @Override
    protected void a(c_2 stmt, Object entity) {
        bindValues(stmt, (KeywordBean) entity);
    }

    @Override
    public Object c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    @Override
    public Object d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }

    public KeywordBeanDao(org.a.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.a.a.a.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.a("CREATE TABLE " + constraint + "\"search\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"keyword\" TEXT UNIQUE ," + // 1: keyword
                "\"TIME\" INTEGER NOT NULL );"); // 2: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.a.a.a.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"search\"";
        db.a(sql);
    }

    protected final void bindValues(c_2 stmt, KeywordBean entity) {
        stmt.c();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id);
        }
 
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.a(2, keyword);
        }
        stmt.a(3, entity.getTime().getTime());
    }

    protected final void bindValues(SQLiteStatement stmt, KeywordBean entity) {
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, which SQLite treats as NULL, so AUTOINCREMENT
        // assigns the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(2, keyword);
        }
        // time is required and stored as epoch milliseconds; a null Date throws here, and the
        // column is NOT NULL.
        stmt.bindLong(3, entity.getTime().getTime());
    }

    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 here, whereas ProductBeanDao reads its key from offset + 1.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    public KeywordBean readEntity(Cursor cursor, int offset) {
        // time is read back as milliseconds into a new Date; a null keyword stays null.
        KeywordBean entity = new KeywordBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // keyword
            new java.util.Date(cursor.getLong(offset + 2)) // time
        );
        return entity;
    }
    
    protected final Long updateKey(KeywordBean entity, long rowId) {
        // The insert's row id becomes the entity id, so the same object can be updated later.
        entity.setId(rowId);
        return rowId;
    }
    
}
