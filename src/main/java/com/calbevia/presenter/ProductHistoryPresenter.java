/*
 * Declares loading the product history and deleting one product by id.
 */
package com.calbevia.presenter;

/**
 * 模型搜索历史结果商品列表视图控制器
 *
 */

public interface ProductHistoryPresenter {
    void loadHistory();
    void deleteProduct(long id);
}
