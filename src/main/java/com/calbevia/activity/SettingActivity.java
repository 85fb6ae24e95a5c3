/*
 * Runs the settings screen, with an upgrade check and a logout button. The upgrade check goes
 * through UpgradePresenterImpl, which calls back into the UpgradeView methods below to show
 * progress, the result or an error. Logout goes through UserRepository with logoutCallback, which
 * shows the loading dialog while the call runs and closes the screen on success.
 */
package com.calbevia.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.calbevia.R;
import com.calbevia.contract.Callback;
import com.calbevia.contract.UpgradeView;
import com.calbevia.dialog.UpgradeDialog;
import com.calbevia.model.UpgradeBean;
import com.calbevia.presenter.UpgradePresenter;
import com.calbevia.presenter.UpgradePresenterImpl;
import com.calbevia.presenter.UserRepository;
import com.calbevia.util.UserSession;

/**
 * Settings: checks the server for a newer version and logs the user out (shown only when logged
 * in).
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, UpgradeView {

    private UpgradePresenter presenter;

    /**
     * UserRepository clears the session on success; the screen then closes.
     */
    private Callback<Void> logoutCallback = new Callback<Void>() {
        @Override
        public void onStart() {
            // Shows the loading dialog while the logout request runs; both onError and onSuccess
            // hide it again.
            showLoadingDialog();
        }

        @Override
        public void onError(int code, String message) {
            hideLoadingDialog();
            showToast(message);
        }

        @Override
        public void onSuccess(Void data) {
            hideLoadingDialog();
            // Closes the settings screen, going back to whichever screen opened it, or to home
            // when returnToHome is set.
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setToolbar((Toolbar) findViewById(R.id.toolbar));
        presenter = new UpgradePresenterImpl(this);

        findViewById(R.id.setting_upgrade).setOnClickListener(this);
        View logout = findViewById(R.id.setting_logout);
        logout.setOnClickListener(this);
        // Visibility is decided once, at creation. The logout click below depends on this, because
        // it reads the logged-in user's token.
        logout.setVisibility(UserSession.isLoggedIn() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_upgrade:
                // The loading dialog comes up only when the presenter calls showLoading.
                presenter.checkUpgrade();
                break;
            case R.id.setting_logout:
                // Reachable only while the button is visible, which means a user was logged in
                // when the screen was created.
                UserRepository.logout(logoutCallback, UserSession.getUser().token);
                break;
        }
    }

    @Override
    public void showUpgrade(UpgradeBean upgrade) {
        hideLoadingDialog();
        // A null result is treated the same as "no newer version" and shows the "已是最新版本" toast.
        if (upgrade != null && upgrade.isUpgrade()) {
            UpgradeDialog.newInstance(upgrade, false).show(getFragmentManager(), "UPGRADE_DIALOG");
        } else {
            showToast("已是最新版本");
        }
    }

    @Override
    public void showError(int code, String message) {
        hideLoadingDialog();
        showToast(message);
    }

    @Override
    public void showMessage(int code, String message) {
        // Plain messages only close the loading dialog; no toast is shown for them.
        hideLoadingDialog();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }
}
