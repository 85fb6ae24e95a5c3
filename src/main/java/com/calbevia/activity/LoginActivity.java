/*
 * Lets a user sign in either with an account and password or through LoginHelper, and closes the
 * screen once signed in. Clicks on the three buttons are routed by onClick to attemptLogin,
 * openRegister or loginWithTaobao. attemptLogin checks both fields with Validator, then hands the
 * account and an encoded password to UserRepository, whose progress comes back through
 * loginCallback. The toolbar menu and the forgot-password button both start RegisterActivity with
 * request code 2434, and onActivityResult closes this screen when that returns RESULT_OK with a
 * logged-in UserSession.
 */
package com.calbevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.alibaba.baichuan.android.trade.callback.AlibcLoginCallback;
import com.calbevia.R;
import com.calbevia.contract.Callback;
import com.calbevia.model.UserBean;
import com.calbevia.presenter.UserRepository;
import com.calbevia.trade.LoginHelper;
import com.calbevia.util.UserSession;
import com.calbevia.util.Validator;

/**
 * Login View
 *
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText accountEmail;//邮箱地址
    private EditText accountPassword;

    // 右边跳转到注册界面
    private Toolbar.OnMenuItemClickListener menuClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Passes true here and false from openRegister, so RegisterActivity opens in its two
            // modes; both share request code 2434, so onActivityResult treats them alike.
            startActivityForResult(RegisterActivity.createIntent(LoginActivity.this, true), 2434);
            return true;
        }
    };

    // 登陆回调
    private Callback<UserBean> loginCallback = new Callback<UserBean>() {
        @Override
        public void onStart() {
            showLoadingDialog();
        }

        @Override
        public void onError(int errorCode, String message) {
            // The dialog shown in onStart is dismissed before the error text is toasted, and the
            // screen stays open so the user can retry.
            hideLoadingDialog();
            showToast(message);
        }

        @Override
        public void onSuccess(UserBean userBean) {
            // Finishes without calling setResult, unlike the LoginHelper path, which reports
            // RESULT_OK to the caller.
            showToast(getString(R.string.login_success));
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("登录");
        setSupportActionBar(toolbar);

        toolbar.setOnMenuItemClickListener(menuClickListener);

        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_register, menu);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the RegisterActivity request is handled, and even RESULT_OK closes this screen only
        // when UserSession now reports a logged-in user.
        if (requestCode == 2434 && resultCode == RESULT_OK) {
            if (UserSession.isLoggedIn()) {
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 界面初始化函数
    private void initViews() {
        accountEmail = (EditText) findViewById(R.id.account_email);
        accountPassword = (EditText) findViewById(R.id.account_password);
        findViewById(R.id.account_login).setOnClickListener(this);
        findViewById(R.id.account_forget_password).setOnClickListener(this);
        findViewById(R.id.taobao_login).setOnClickListener(this);
    }

    // 点击事件：1.邮箱地址登陆 2.忘记密码 3.淘宝账号登陆
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_login:
                attemptLogin();
                break;
            case R.id.account_forget_password:
                openRegister();
                break;
            case R.id.taobao_login:
                loginWithTaobao();
                break;
            default:
                break;
        }
    }

    // 邮箱地址登陆操作
    private void attemptLogin() {
        String account = accountEmail.getText().toString();
        String password = accountPassword.getText().toString();
        // The account is checked before the password, and only the first failing field gets an
        // error; no request is sent unless both pass.
        if (!Validator.hasMinTrimmedLength6(account)) {
            accountEmail.setError(getString(R.string.account_error));
        } else if (!Validator.hasMinLength6(password)) {
            accountPassword.setError(getString(R.string.error_incorrect_password));
        } else {
            // The password is passed through Validator.encryptToBase64 before it leaves this
            // class; loginCallback then drives the dialog, toast and finish.
            UserRepository.getInstance().loginByPassword(loginCallback, account, Validator.encryptToBase64(password));
        }
    }

    // 跳转到忘记密码界面
    private void openRegister() {
        startActivityForResult(RegisterActivity.createIntent(this, false), 2434);
    }

    // 淘宝账号登陆操作
    private void loginWithTaobao() {
        LoginHelper.login(this, new AlibcLoginCallback() {
            @Override
            public void onSuccess() {
                showToast(getString(R.string.login_success));
                // 设置返回码为RESULT_OK，代表登陆成功
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                // A failed third-party login only shows its message; no result is set and the
                // screen stays open.
                showToast(errorMsg);
            }
        });
    }


}
