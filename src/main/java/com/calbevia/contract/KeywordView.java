package com.calbevia.contract;

import com.calbevia.model.KeywordBean;

import java.util.ArrayList;

/**
 * Two separate keyword lists, with no error or loading callbacks.
 */
public interface KeywordView {
    void showSearchKeywords(ArrayList<KeywordBean> words);

    void showHotKeywords(ArrayList<KeywordBean> words);
}
