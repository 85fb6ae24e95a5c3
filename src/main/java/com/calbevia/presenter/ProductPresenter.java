/*
 * Declares loading one page of products for a key, keyword and sort.
 */
package com.calbevia.presenter;

/**
 * 模型搜索结果商品列表视图控制器
 *
 */

public interface ProductPresenter {
    void loadProducts(String key, String keyword, int page, int sort);
}
