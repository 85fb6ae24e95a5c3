package com.calbevia.contract;

import com.calbevia.model.TagBean;

import java.util.ArrayList;

/**
 * showTagProducts receives the sub-categories fetched for one chosen tag.
 */
public interface TagsView extends BaseView {
    void showCategories(ArrayList<TagBean> tags);

    void showTagProducts(ArrayList<TagBean> tags);
}
