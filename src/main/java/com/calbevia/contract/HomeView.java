/*
 * Home screen contract: banners, a short hot-product list, tags and a paged product list, plus the
 * loading and load-more callbacks inherited from PagedView.
 */
package com.calbevia.contract;

import com.calbevia.model.BannerBean;
import com.calbevia.model.PageBean;
import com.calbevia.model.ProductBean;
import com.calbevia.model.TagBean;

import java.util.ArrayList;

public interface HomeView extends PagedView {
    void showBanners(ArrayList<BannerBean> banners);

    void showHotProducts(ArrayList<ProductBean> products);

    void showTags(ArrayList<TagBean> tags);

    void showProducts(PageBean<ProductBean> page);
}
