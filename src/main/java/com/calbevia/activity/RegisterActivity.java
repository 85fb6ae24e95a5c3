/*
 * Drives sign-up and password reset by phone number. Each fragment step reports through a listener
 * method that calls UserRepository, and that call's success callback opens the next step.
 * Submitting the number requests an SMS code, a checked code opens the password step, and a
 * submitted password either registers or resets, then returns RESULT_OK and closes. The mode and
 * the last mobile number are shared fields read by the callbacks. One confirm dialog handles the
 * two server error codes that change the flow.
 */
package com.calbevia.activity;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calbevia.R;
import com.calbevia.activity.fragment.RegisterMobileFragment;
import com.calbevia.activity.fragment.RegisterSetPwdFragment;
import com.calbevia.activity.fragment.RegisterSmsCheckFragment;
import com.calbevia.contract.Callback;
import com.calbevia.dialog.ConfirmDialog;
import com.calbevia.model.UserBean;
import com.calbevia.presenter.UserRepository;
import com.calbevia.util.Validator;

/**
 * Runs a three-step flow (mobile number, SMS code, password) in two modes chosen by isRegister.
 * Each step replaces the previous fragment and goes on the back stack.
 */
public class RegisterActivity extends BaseActivity implements RegisterMobileFragment.RegisterListener {

    /**
     * True for registration and false for password reset. It is set from the intent and flipped by
     * dialogToggleListener after error code 156.
     */
    private boolean isRegister;

    /**
     * Last number submitted at any step; dialogToggleListener resends the SMS code to it after
     * switching mode.
     */
    private String mobile;

    /**
     * The mode is stored under the extra key isLogin, which onCreate and onNewIntent read back;
     * true means registration.
     */
    public static Intent createIntent(Context context, boolean isRegister) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("isLogin", isRegister);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // A missing extra means registration mode (true).
        isRegister = getIntent().getBooleanExtra("isLogin", true);
        // A recreated activity gets its steps back from the saved state.
        if (savedInstanceState == null) {
            RegisterMobileFragment fragment = RegisterMobileFragment.newInstance(isRegister);
            getFragmentManager().beginTransaction().add(R.id.register_layout, fragment, "REGISTER_MOBILE_FRAGMENT_TAG").commit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the field changes here; fragments already added are not told about the new mode.
        isRegister = intent.getBooleanExtra("isLogin", true);
    }

    @Override
    public void onBackPressed() {
        // Each later step is on the back stack, so back returns one step, for example from the
        // password step to the SMS step. Only at the first step, which is not on the stack, does
        // the activity close.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * One dialog instance is reused for both error cases. If it is still showing, it is dismissed
     * before being set up and shown again.
     */
    private ConfirmDialog dialog;

    @Override
    public void onMobileSubmitted(boolean isRegister, String mobile) {
        this.mobile = mobile;
        // The request type is 0 in registration mode and 1 in reset mode.
        UserRepository.getInstance().sendSmsCode(sendSmsCodeCallback, mobile, isRegister ? 0 : 1);
    }

    private Callback<String> sendSmsCodeCallback = new Callback<String>() {
        @Override
        public void onStart() {
            showLoadingDialog();
        }

        @Override
        public void onError(int code, String message) {
            hideLoadingDialog();
            // Error codes are handled per mode. In registration mode only 150 opens a dialog, whose
            // confirm closes the activity. In reset mode only 156 opens a dialog, whose confirm
            // switches mode. Any other code is shown as a toast.
            if (isRegister) {
                if (code == 150) {
                    if (dialog == null) {
                        dialog = new ConfirmDialog();
                    } else if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    dialog.setup(isRegister, dialogFinishListener);
                    dialog.show(getFragmentManager(), "MOBILE_IS_EXIST");
                } else {
                    showToast(message);
                }
            } else {
                if (code == 156) {
                    if (dialog == null) {
                        dialog = new ConfirmDialog();
                    } else if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    dialog.setup(isRegister, dialogToggleListener);
                    dialog.show(getFragmentManager(), "MOBILE_IS_NO_EXIST");
                } else {
                    showToast(message);
                }
            }
        }

        @Override
        public void onSuccess(String mobile) {
            hideLoadingDialog();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            RegisterSmsCheckFragment fragment;
            // An SMS fragment left from an earlier pass is reused with new arguments instead of
            // creating a second fragment under the same tag.
            if (getFragmentManager().findFragmentByTag("REGISTER_CHECKSMSCODE_FRAGMENT_TAG") != null) {
                fragment = (RegisterSmsCheckFragment) getFragmentManager().findFragmentByTag("REGISTER_CHECKSMSCODE_FRAGMENT_TAG");
                fragment.updateArguments(isRegister, mobile);
            } else {
                fragment = RegisterSmsCheckFragment.newInstance(isRegister, mobile);
            }
            // Added to the back stack so that back returns to the mobile step.
            transaction.replace(R.id.register_layout, fragment, "REGISTER_CHECKSMSCODE_FRAGMENT_TAG").addToBackStack(null).commit();
        }
    };

    @Override
    public void onSmsCodeSubmitted(boolean isRegister, String mobile, String smsCode) {
        this.mobile = mobile;
        // Only the check runs here; the password step opens from the callback on success.
        UserRepository.getInstance().checkSmsCode(verifySmsCodeCallback, mobile, smsCode);
    }

    private Callback<UserBean> verifySmsCodeCallback = new Callback<UserBean>() {
        @Override
        public void onStart() {
            showLoadingDialog();
        }

        @Override
        public void onError(int code, String message) {
            hideLoadingDialog();
            showToast(message);
        }

        @Override
        public void onSuccess(UserBean bean) {
            hideLoadingDialog();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            RegisterSetPwdFragment fragment;
            if (getFragmentManager().findFragmentByTag("REGISTER_SETPWD_FRAGMENT_TAG") != null) {
                fragment = (RegisterSetPwdFragment) getFragmentManager().findFragmentByTag("REGISTER_SETPWD_FRAGMENT_TAG");
                // The password step takes the mobile number and SMS code from the returned bean,
                // not from the values submitted. It reuses an existing fragment by tag, as the SMS
                // step does.
                fragment.updateArguments(isRegister, bean.mobile, bean.smsCode);
            } else {
                fragment = RegisterSetPwdFragment.newInstance(isRegister, bean.mobile, bean.smsCode);
            }
            transaction.replace(R.id.register_layout, fragment, "REGISTER_SETPWD_FRAGMENT_TAG").addToBackStack(null).commit();
        }
    };

    @Override
    public void onPasswordSubmitted(boolean isRegister, String mobile, String smsCode, String password) {
        this.mobile = mobile;
        // Both calls pass the password through Validator.encryptToBase64. resetPassword takes
        // smsCode before mobile, while register takes mobile first.
        if (isRegister) {
            UserRepository.getInstance().register(registerCallback, mobile, smsCode, Validator.encryptToBase64(password));
        } else {
            UserRepository.getInstance().resetPassword(resetPasswordCallback, smsCode, mobile, Validator.encryptToBase64(password));
        }
    }

    private Callback<UserBean> registerCallback = new Callback<UserBean>() {
        @Override
        public void onStart() {
            showLoadingDialog();
        }

        @Override
        public void onError(int code, String message) {
            hideLoadingDialog();
            showToast(message);
        }

        @Override
        public void onSuccess(UserBean bean) {
            hideLoadingDialog();
            // RESULT_OK lets a caller that started this screen for a result know the account was
            // created before the activity closes.
            setResult(RESULT_OK);
            showToast("注册成功!");
            finish();
        }
    };
    private Callback<UserBean> resetPasswordCallback = new Callback<UserBean>() {
        @Override
        public void onStart() {
            showLoadingDialog();
        }

        @Override
        public void onError(int code, String message) {
            hideLoadingDialog();
            showToast(message);
        }

        @Override
        public void onSuccess(UserBean bean) {
            hideLoadingDialog();
            // Ends the same way as registration: RESULT_OK, a toast, then finish.
            setResult(RESULT_OK);
            showToast("重置密码成功!");
            finish();
        }
    };


    /**
     * Used in registration mode after error 150. Confirm closes the activity; cancel leaves the
     * current step open.
     */
    private ConfirmDialog.ConfirmListener dialogFinishListener = new ConfirmDialog.ConfirmListener() {
        @Override
        public void onConfirm() {
            finish();
        }

        @Override
        public void onCancel() {
        }
    };

    private ConfirmDialog.ConfirmListener dialogToggleListener = new ConfirmDialog.ConfirmListener() {
        @Override
        public void onConfirm() {
            // Flips the mode, tells each step fragment still held by the manager to toggle too,
            // then resends the code for the stored number in the new mode. For example, after
            // error 156 in reset mode, confirming sends the request again with type 0.
            RegisterActivity.this.isRegister = !RegisterActivity.this.isRegister;

            if (getFragmentManager().findFragmentByTag("REGISTER_MOBILE_FRAGMENT_TAG") != null) {
                RegisterMobileFragment mobileFragment = (RegisterMobileFragment) getFragmentManager().findFragmentByTag("REGISTER_MOBILE_FRAGMENT_TAG");
                mobileFragment.toggleRegister();
            }
            if (getFragmentManager().findFragmentByTag("REGISTER_SETPWD_FRAGMENT_TAG") != null) {
                RegisterSetPwdFragment pwdFragment = (RegisterSetPwdFragment) getFragmentManager().findFragmentByTag("REGISTER_SETPWD_FRAGMENT_TAG");
                pwdFragment.toggleRegister();
            }
            if (getFragmentManager().findFragmentByTag("REGISTER_CHECKSMSCODE_FRAGMENT_TAG") != null) {
                RegisterSmsCheckFragment smsCheckFragment = (RegisterSmsCheckFragment) getFragmentManager().findFragmentByTag("REGISTER_CHECKSMSCODE_FRAGMENT_TAG");
                smsCheckFragment.toggleRegister();
            }
            onMobileSubmitted(isRegister, mobile);
        }

        @Override
        public void onCancel() {

        }
    };

}
