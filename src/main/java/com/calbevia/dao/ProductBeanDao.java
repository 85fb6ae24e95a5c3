/*
 * Maps ProductBean to the "product" table of 23 columns, with time first and the _id key second.
 * DaoMaster creates and drops the table through the static methods. The instance methods convert
 * in both directions: bindValues writes an entity's fields into statement positions 1 to 23,
 * readEntity builds or refills an entity from cursor columns offset+0 to offset+22, and updateKey
 * copies the insert row id back. These orderings, the Properties ordinals and the CREATE TABLE
 * column order must all agree, so adding or moving a field means changing each of them.
 */
package com.calbevia.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calbevia.model.ProductBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "product".
*/
public class ProductBeanDao extends AbstractDao<ProductBean, Long> {

    public static final String TABLENAME = "product";

    /**
     * Properties of entity ProductBean.
    */
    public static class Properties {
        /**
         * Ordinal 0 is time, not id. Each ordinal equals the cursor offset in readEntity and is
         * one less than the bind position in bindValues; for example, title is ordinal 5, offset 5
         * and position 6.
         */
        public final static Property time = new Property(0, java.util.Date.class, "time", false, "TIME");
        /**
         * Marked as the primary key; the entity reads and writes it through get_id and set_id.
         */
        public final static Property id = new Property(1, Long.class, "_id", true, "_id");
        /**
         * Apart from _id, the only UNIQUE column, so two products with the same non-null openIid
         * cannot both be stored.
         */
        public final static Property openIid = new Property(2, String.class, "openIid", false, "OPEN_IID");
        /**
         * Primitive types such as long, double and int map to NOT NULL columns and are read
         * without a null check; String properties map to nullable TEXT columns.
         */
        public final static Property sellerId = new Property(3, long.class, "sellerId", false, "SELLER_ID");
        public final static Property nick = new Property(4, String.class, "nick", false, "NICK");
        public final static Property title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property price = new Property(6, double.class, "price", false, "PRICE");
        public final static Property itemLocation = new Property(7, String.class, "itemLocation", false, "ITEM_LOCATION");
        public final static Property sellerCreditScore = new Property(8, int.class, "sellerCreditScore", false, "SELLER_CREDIT_SCORE");
        public final static Property picUrl = new Property(9, String.class, "picUrl", false, "PIC_URL");
        public final static Property couponRate = new Property(10, double.class, "couponRate", false, "COUPON_RATE");
        public final static Property couponPrice = new Property(11, double.class, "couponPrice", false, "COUPON_PRICE");
        public final static Property couponStartTime = new Property(12, String.class, "couponStartTime", false, "COUPON_START_TIME");
        public final static Property couponEndTime = new Property(13, String.class, "couponEndTime", false, "COUPON_END_TIME");
        public final static Property commissionRate = new Property(14, double.class, "commissionRate", false, "COMMISSION_RATE");
        public final static Property commission = new Property(15, double.class, "commission", false, "COMMISSION");
        public final static Property commissionNum = new Property(16, double.class, "commissionNum", false, "COMMISSION_NUM");
        public final static Property commissionVolume = new Property(17, double.class, "commissionVolume", false, "COMMISSION_VOLUME");
        public final static Property volume = new Property(18, long.class, "volume", false, "VOLUME");
        public final static Property shopType = new Property(19, String.class, "shopType", false, "SHOP_TYPE");
        public final static Property promotionPrice = new Property(20, double.class, "promotionPrice", false, "PROMOTION_PRICE");
        public final static Property categoryId = new Property(21, long.class, "categoryId", false, "CATEGORY_ID");
        public final static Property inType = new Property(22, String.class, "inType", false, "IN_TYPE");
    }

    @Override
    protected final Long updateKeyAfterInsert(ProductBean entity, long rowId) {
        return updateKey(entity, rowId);
    }

    public ProductBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating over an existing table does nothing instead of raising
        // an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in ordinal order; AUTOINCREMENT makes SQLite pick _id when a row is
        // inserted with it NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"product\" (" +
                "\"TIME\" INTEGER NOT NULL ," + // 0: time
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 1: id
                "\"OPEN_IID\" TEXT UNIQUE ," + // 2: openIid
                "\"SELLER_ID\" INTEGER NOT NULL ," + // 3: sellerId
                "\"NICK\" TEXT," + // 4: nick
                "\"TITLE\" TEXT," + // 5: title
                "\"PRICE\" REAL NOT NULL ," + // 6: price
                "\"ITEM_LOCATION\" TEXT," + // 7: itemLocation
                "\"SELLER_CREDIT_SCORE\" INTEGER NOT NULL ," + // 8: sellerCreditScore
                "\"PIC_URL\" TEXT," + // 9: picUrl
                "\"COUPON_RATE\" REAL NOT NULL ," + // 10: couponRate
                "\"COUPON_PRICE\" REAL NOT NULL ," + // 11: couponPrice
                "\"COUPON_START_TIME\" TEXT," + // 12: couponStartTime
                "\"COUPON_END_TIME\" TEXT," + // 13: couponEndTime
                "\"COMMISSION_RATE\" REAL NOT NULL ," + // 14: commissionRate
                "\"COMMISSION\" REAL NOT NULL ," + // 15: commission
                "\"COMMISSION_NUM\" REAL NOT NULL ," + // 16: commissionNum
                "\"COMMISSION_VOLUME\" REAL NOT NULL ," + // 17: commissionVolume
                "\"VOLUME\" INTEGER NOT NULL ," + // 18: volume
                "\"SHOP_TYPE\" TEXT," + // 19: shopType
                "\"PROMOTION_PRICE\" REAL NOT NULL ," + // 20: promotionPrice
                "\"CATEGORY_ID\" INTEGER NOT NULL ," + // 21: categoryId
                "\"IN_TYPE\" TEXT);"); // 22: inType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"product\"";
        db.execSQL(sql);
    }

    protected final void bindValues(DatabaseStatement stmt, ProductBean entity) {
        // Cleared first so that every parameter skipped below for a null value is bound as NULL
        // instead of keeping a value from an earlier use of the statement.
        stmt.clearBindings();
        // time must be non-null, since getTime() is called on it; it is stored as epoch
        // milliseconds.
        stmt.bindLong(1, entity.getTime().getTime());
 
        // Left unbound when null, so SQLite assigns a new _id on insert; an id that is set is
        // written as that row id.
        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        String openIid = entity.getOpenIid();
        if (openIid != null) {
            stmt.bindString(3, openIid);
        }
        // Primitive getters are bound directly, so their columns never receive NULL.
        stmt.bindLong(4, entity.getSellerId());
 
        String nick = entity.getNick();
        if (nick != null) {
            stmt.bindString(5, nick);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
        // bindDouble stores the value unrounded in the REAL column.
        stmt.bindDouble(7, entity.getPrice());
 
        String itemLocation = entity.getItemLocation();
        if (itemLocation != null) {
            stmt.bindString(8, itemLocation);
        }
        // The int credit score is widened to long for bindLong.
        stmt.bindLong(9, entity.getSellerCreditScore());
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(10, picUrl);
        }
        stmt.bindDouble(11, entity.getCouponRate());
        stmt.bindDouble(12, entity.getCouponPrice());
 
        String couponStartTime = entity.getCouponStartTime();
        if (couponStartTime != null) {
            stmt.bindString(13, couponStartTime);
        }
 
        String couponEndTime = entity.getCouponEndTime();
        if (couponEndTime != null) {
            stmt.bindString(14, couponEndTime);
        }
        stmt.bindDouble(15, entity.getCommissionRate());
        stmt.bindDouble(16, entity.getCommission());
        stmt.bindDouble(17, entity.getCommissionNum());
        stmt.bindDouble(18, entity.getCommissionVolume());
        stmt.bindLong(19, entity.getVolume());
 
        String shopType = entity.getShopType();
        if (shopType != null) {
            stmt.bindString(20, shopType);
        }
        stmt.bindDouble(21, entity.getPromotionPrice());
        stmt.bindLong(22, entity.getCategoryId());
 
        String inType = entity.getInType();
        if (inType != null) {
            // Position 23 is the last parameter, matching the 23 columns of the table.
            stmt.bindString(23, inType);
        }
    }

    /**
     * Same positions and null handling as the DatabaseStatement overload, for the platform
     * SQLiteStatement; both must change together.
     */
    protected final void bindValues(SQLiteStatement stmt, ProductBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTime().getTime());
 
        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        String openIid = entity.getOpenIid();
        if (openIid != null) {
            stmt.bindString(3, openIid);
        }
        stmt.bindLong(4, entity.getSellerId());
 
        String nick = entity.getNick();
        if (nick != null) {
            stmt.bindString(5, nick);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
        stmt.bindDouble(7, entity.getPrice());
 
        String itemLocation = entity.getItemLocation();
        if (itemLocation != null) {
            stmt.bindString(8, itemLocation);
        }
        stmt.bindLong(9, entity.getSellerCreditScore());
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(10, picUrl);
        }
        stmt.bindDouble(11, entity.getCouponRate());
        stmt.bindDouble(12, entity.getCouponPrice());
 
        String couponStartTime = entity.getCouponStartTime();
        if (couponStartTime != null) {
            stmt.bindString(13, couponStartTime);
        }
 
        String couponEndTime = entity.getCouponEndTime();
        if (couponEndTime != null) {
            stmt.bindString(14, couponEndTime);
        }
        stmt.bindDouble(15, entity.getCommissionRate());
        stmt.bindDouble(16, entity.getCommission());
        stmt.bindDouble(17, entity.getCommissionNum());
        stmt.bindDouble(18, entity.getCommissionVolume());
        stmt.bindLong(19, entity.getVolume());
 
        String shopType = entity.getShopType();
        if (shopType != null) {
            stmt.bindString(20, shopType);
        }
        stmt.bindDouble(21, entity.getPromotionPrice());
        stmt.bindLong(22, entity.getCategoryId());
 
        String inType = entity.getInType();
        if (inType != null) {
            stmt.bindString(23, inType);
        }
    }

    public Long readKey(Cursor cursor, int offset) {
        // _id is the second column, so the key is at offset + 1, not at offset.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }    

    /**
     * offset is the cursor index of this entity's first column. Nullable TEXT columns and _id are
     * checked with isNull and become null; NOT NULL columns are read directly.
     */
    public ProductBean readEntity(Cursor cursor, int offset) {
        // Arguments follow columns offset+0 to offset+22 in order, which must also be the
        // parameter order of the ProductBean constructor. The time millis become a Date again, and
        // sellerCreditScore is read with getInt to fit its int field.
        ProductBean entity = new ProductBean(
            new java.util.Date(cursor.getLong(offset + 0)), // time
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // openIid
            cursor.getLong(offset + 3), // sellerId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nick
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title
            cursor.getDouble(offset + 6), // price
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // itemLocation
            cursor.getInt(offset + 8), // sellerCreditScore
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // picUrl
            cursor.getDouble(offset + 10), // couponRate
            cursor.getDouble(offset + 11), // couponPrice
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // couponStartTime
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // couponEndTime
            cursor.getDouble(offset + 14), // commissionRate
            cursor.getDouble(offset + 15), // commission
            cursor.getDouble(offset + 16), // commissionNum
            cursor.getDouble(offset + 17), // commissionVolume
            cursor.getLong(offset + 18), // volume
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // shopType
            cursor.getDouble(offset + 20), // promotionPrice
            cursor.getLong(offset + 21), // categoryId
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22) // inType
        );
        return entity;
    }

    /**
     * Refills an existing entity in place, column by column, with the same mapping and null
     * handling as the constructor form above.
     */
    public void readEntity(Cursor cursor, ProductBean entity, int offset) {
        entity.setTime(new java.util.Date(cursor.getLong(offset + 0)));
        entity.set_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setOpenIid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSellerId(cursor.getLong(offset + 3));
        entity.setNick(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPrice(cursor.getDouble(offset + 6));
        entity.setItemLocation(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSellerCreditScore(cursor.getInt(offset + 8));
        entity.setPicUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCouponRate(cursor.getDouble(offset + 10));
        entity.setCouponPrice(cursor.getDouble(offset + 11));
        entity.setCouponStartTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCouponEndTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCommissionRate(cursor.getDouble(offset + 14));
        entity.setCommission(cursor.getDouble(offset + 15));
        entity.setCommissionNum(cursor.getDouble(offset + 16));
        entity.setCommissionVolume(cursor.getDouble(offset + 17));
        entity.setVolume(cursor.getLong(offset + 18));
        entity.setShopType(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setPromotionPrice(cursor.getDouble(offset + 20));
        entity.setCategoryId(cursor.getLong(offset + 21));
        entity.setInType(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
    }
    
    protected final Long updateKey(ProductBean entity, long rowId) {
        // After an insert with row id 40, for example, this sets _id to 40 and returns 40 as the
        // key.
        entity.set_id(rowId);
        return rowId;
    }

    public Long getKey(ProductBean entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    public boolean hasKey(ProductBean entity) {
        // The entity must be non-null. The result is true whenever _id is set, whether or not a
        // row with that id exists.
        return entity.get_id() != null;
    }

    protected final boolean isEntityUpdateable() {
        // Entities have setters, so readEntity(cursor, entity, offset) can update one in place.
        return true;
    }
    
}
