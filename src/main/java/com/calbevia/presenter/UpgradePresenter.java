/*
 * Declares the single action of checking for a newer app version.
 */
package com.calbevia.presenter;

/**
 * 版本升级视图操作
 *
 */

public interface UpgradePresenter {
    void checkUpgrade();
}
