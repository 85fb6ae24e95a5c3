package com.calbevia.presenter;

import com.calbevia.model.TagBean;

/**
 * In TagPresenterImpl, a null tag passed to loadSubCategories does nothing.
 */
public interface TagPresenter {
    void loadTags();

    void loadSubCategories(TagBean tag);
}
