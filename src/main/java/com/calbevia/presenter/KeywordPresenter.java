/*
 * Declares the keyword actions a presenter offers: load, save, load hot keywords and clear.
 */
package com.calbevia.presenter;

import com.calbevia.model.KeywordBean;

/**
 * 关键字视图操作
 *
 */

public interface KeywordPresenter {
    void loadKeywords();
    void saveKeyword(KeywordBean keyword);
    void loadHotKeywords();
    void clearKeywords();
}
