/*
 * BaseView screen that is handed the upgrade information to display.
 */
package com.calbevia.contract;

import com.calbevia.model.UpgradeBean;

public interface UpgradeView extends BaseView {
    void showUpgrade(UpgradeBean upgrade);
}
