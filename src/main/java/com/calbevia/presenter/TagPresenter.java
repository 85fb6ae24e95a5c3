package com.calbevia.presenter;

import com.calbevia.model.TagBean;

/**
 * In TagPresenterImpl, a null tag passed to loadTagProducts does nothing.
 */
public interface TagPresenter {
    void loadTags();

    void loadTagProducts(TagBean tag);
}
