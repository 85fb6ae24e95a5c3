/*
 * Screen contract for a paged news list, with PagedView's loading and load-more callbacks.
 */
package com.calbevia.contract;

import com.calbevia.model.NewsBean;
import com.calbevia.model.PageBean;

public interface NewsListView extends PagedView {
    /**
     * 显示新闻列表
     *
     * @param page 分页新闻列表
     */
    void showNews(PageBean<NewsBean> page);
}
