package com.calbevia.dao;

import com.calbevia.model.KeywordBean;
import com.calbevia.model.ProductBean;

import java.util.Map;

import org.a.a.b.d;
import org.a.a.c_2;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends c_2 {

    private final org.a.a.c.a_2 keywordDaoConfig;
    private final org.a.a.c.a_2 productDaoConfig;

    private final KeywordBeanDao keywordBeanDao;
    private final ProductBeanDao productBeanDao;

    public DaoSession(org.a.a.a.a_2 db, d type,
            Map<Class<? extends org.a.a.a_2<?, ?>>, org.a.a.c.a_2> daoConfigMap) {
        super(db);

        // daoConfigMap must hold an entry for both DAO classes; a missing key gives null from get
        // and the chained call throws before the session exists.
        keywordDaoConfig = daoConfigMap.get(KeywordBeanDao.class).a();
        keywordDaoConfig.a(type);

        productDaoConfig = daoConfigMap.get(ProductBeanDao.class).a();
        productDaoConfig.a(type);

        // Each config is finished with type before the DAO that takes it is built.
        keywordBeanDao = new KeywordBeanDao(keywordDaoConfig, this);
        productBeanDao = new ProductBeanDao(productDaoConfig, this);

        a(KeywordBean.class, keywordBeanDao);
        a(ProductBean.class, productBeanDao);
    }
    
    public KeywordBeanDao getKeywordBeanDao() {
        return keywordBeanDao;
    }

    public ProductBeanDao getProductBeanDao() {
        return productBeanDao;
    }

}
