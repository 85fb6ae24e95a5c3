/*
 * greenDAO session that owns one DAO for keyword entities and one for product entities. The
 * constructor copies each DAO's shared configuration, gives the copy an identity scope of the
 * requested type, builds the DAO from it and registers it under its entity class. After that the
 * getters return those same instances.
 */
package com.calbevia.dao;

import com.calbevia.model.KeywordBean;
import com.calbevia.model.ProductBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig keywordDaoConfig;
    private final DaoConfig productDaoConfig;

    private final KeywordBeanDao keywordBeanDao;
    private final ProductBeanDao productBeanDao;

    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Fails with a NullPointerException if the map has no entry for KeywordBeanDao; the clone
        // keeps this session's identity scope off the shared config in the map.
        keywordDaoConfig = daoConfigMap.get(KeywordBeanDao.class).clone();
        keywordDaoConfig.initIdentityScope(type);

        productDaoConfig = daoConfigMap.get(ProductBeanDao.class).clone();
        productDaoConfig.initIdentityScope(type);

        keywordBeanDao = new KeywordBeanDao(keywordDaoConfig, this);
        productBeanDao = new ProductBeanDao(productDaoConfig, this);

        registerDao(KeywordBean.class, keywordBeanDao);
        registerDao(ProductBean.class, productBeanDao);
    }
    
    public KeywordBeanDao getKeywordBeanDao() {
        return keywordBeanDao;
    }

    public ProductBeanDao getProductBeanDao() {
        return productBeanDao;
    }

}
