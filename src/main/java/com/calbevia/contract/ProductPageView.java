/*
 * Paged product screen that receives one PageBean of products per loaded page.
 */
package com.calbevia.contract;

import com.calbevia.model.PageBean;
import com.calbevia.model.ProductBean;

public interface ProductPageView extends PagedView {
    void showProductPage(PageBean<ProductBean> pageBean);
}
