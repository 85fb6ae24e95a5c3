/*
 * Callback that hands a screen a plain, unpaged list of products.
 */
package com.calbevia.contract;

import com.calbevia.model.ProductBean;

import java.util.ArrayList;

public interface ProductListView {
    void showProducts(ArrayList<ProductBean> products);
}
