/*
 * Home loading contract: load the whole home screen at once, or load one product page.
 */
package com.calbevia.presenter;

public interface HomePresenter {
    void loadHome();

    void loadProducts(int page);
}
