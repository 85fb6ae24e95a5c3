/*
 * Holds the behaviour every screen shares. setToolbar makes the toolbar the action bar with an up
 * arrow. The up arrow and finish close the screen, and they open HomeActivity first when
 * returnToHome is set. A single LoadingDialog is created on first use and shown or hidden by
 * subclasses around network calls. showLoginDialog is what feature screens call when an action
 * needs a logged-in user.
 */
package com.calbevia.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import com.calbevia.dialog.LoadingDialog;

/**
 * Base of the app's screens: toolbar with an up arrow that closes the screen, the loading dialog,
 * toasts and the login prompt.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Created lazily and then reused, so each show and hide call acts on the same fragment
     * instance.
     */
    private LoadingDialog loadingDialog;

    // 关闭时回到主页（如从链接打开）
    private boolean returnToHome = false;

    /**
     * Sets the toolbar as the action bar and shows the up arrow.
     */
    protected void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        // getSupportActionBar only returns the toolbar after the setSupportActionBar call above,
        // so the order of these two lines matters.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setReturnToHome(boolean returnToHome) {
        this.returnToHome = returnToHome;
    }

    @Override
    public void finish() {
        // Every way of closing the screen passes through here, including the up arrow in
        // onOptionsItemSelected, so the home screen opens before this one goes away.
        if (returnToHome) {
            startActivity(new Intent(this, HomeActivity.class));
        }
        super.finish();
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        // Showing a fragment that is already added is not allowed, so a second showLoadingDialog
        // call while the dialog is up does nothing.
        if (!loadingDialog.isAdded()) {
            loadingDialog.show(getFragmentManager().beginTransaction(), "LOADING_DIALOG");
        }
    }

    public void hideLoadingDialog() {
        // Does nothing when the dialog was never created or is not showing, so calling this extra
        // times is harmless.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks the user to log in; confirming opens LoginActivity.
     */
    public void showLoginDialog() {
        new AlertDialog.Builder(this)
                .setMessage("请先登录")
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // LoginActivity opens on top of this screen, which stays on the back stack
                        // beneath it.
                        startActivity(new Intent(BaseActivity.this, LoginActivity.class));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
