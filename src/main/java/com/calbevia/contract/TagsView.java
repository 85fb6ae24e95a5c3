package com.calbevia.contract;

import com.calbevia.model.TagBean;

import java.util.ArrayList;

/**
 * showSubCategories receives the sub-categories fetched for one chosen tag.
 */
public interface TagsView extends BaseView {
    void showCategories(ArrayList<TagBean> tags);

    void showSubCategories(ArrayList<TagBean> tags);
}
