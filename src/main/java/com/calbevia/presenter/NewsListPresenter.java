/*
 * Declares news list actions: paged news, a collection toggle and paged user collections.
 */
package com.calbevia.presenter;

/**
 * 新闻列表视图操作
 *
 */

public interface NewsListPresenter {
    void loadNews(int page);
    void setFavorite(String newsId, boolean favorite);//设置收藏标记
    void loadCollections(int page);
}
