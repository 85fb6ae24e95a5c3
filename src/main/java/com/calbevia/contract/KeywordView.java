/*
 * Two callbacks for showing popular search keywords and the keyword history.
 */
package com.calbevia.contract;

import com.calbevia.model.KeywordBean;

import java.util.ArrayList;

public interface KeywordView {
    void showHotKeywords(ArrayList<KeywordBean> words);

    void showHistoryKeywords(ArrayList<KeywordBean> words);
}
