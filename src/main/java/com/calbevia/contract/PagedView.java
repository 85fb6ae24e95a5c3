/*
 * Adds hiding the loading indicator and showing a load-more indicator to BaseView.
 */
package com.calbevia.contract;

public interface PagedView extends BaseView {
    void hideLoading();

    void showLoadMore();
}
