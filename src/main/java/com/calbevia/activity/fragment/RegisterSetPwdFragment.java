/*
 * Runs step three of the register or reset-password flow: it collects a password and passes it to
 * RegisterListener.onPasswordSubmitted, together with the mobile number, SMS code and mode carried
 * in its arguments. Arguments are read into fields only in onCreate, so newInstance or
 * updateArguments must supply them before that. Unlike the first step, it accepts a host that
 * lacks the listener; a valid submission then does nothing.
 */
package com.calbevia.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calbevia.R;
import com.calbevia.util.Validator;

/**
 * 设置密码
 */
public class RegisterSetPwdFragment extends PageTrackingFragment implements View.OnClickListener {

    private RegisterMobileFragment.RegisterListener listener;

    private String registerMobile;
    private String smsCode;
    private boolean isRegister;

    private EditText passwordInput;

    private Toolbar toolbar;

    /**
     * Stores the values under the same keys onCreate reads; the mobile key matches the one used by
     * the SMS step.
     */
    public static RegisterSetPwdFragment newInstance(boolean isRegister, String registerMobile, String smsCode) {
        RegisterSetPwdFragment fragment = new RegisterSetPwdFragment();
        Bundle bundle = new Bundle();
        bundle.putString("registerMobile", registerMobile);
        bundle.putString("registerSmsCode", smsCode);
        bundle.putBoolean("isRegister", isRegister);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Replaces the whole bundle rather than editing it. The fields change only on the next
     * onCreate, so a fragment already created keeps its old mobile, code and mode.
     */
    public void updateArguments(boolean isRegister, String registerMobile, String smsCode) {
        Bundle bundle = new Bundle();
        bundle.putString("registerMobile", registerMobile);
        bundle.putString("registerSmsCode", smsCode);
        bundle.putBoolean("isRegister", isRegister);
        setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.registerMobile = getArguments().getString("registerMobile");
            this.smsCode = getArguments().getString("registerSmsCode");
            // Defaults to true when the key is missing.
            this.isRegister = getArguments().getBoolean("isRegister", true);
        }
    }

    public void toggleRegister() {
        isRegister = !isRegister;
        // Keeps the arguments in step with the flipped flag so recreation restores the same mode;
        // the title changes at once only if the view exists.
        if (getArguments() != null) {
            getArguments().putBoolean("isRegister", isRegister);
        }
        if (toolbar != null) {
            if (isRegister) {
                toolbar.setTitle("注册3/3");
            } else {
                toolbar.setTitle("重置密码3/3");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_set_pwd, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        if (isRegister) {
            toolbar.setTitle("注册3/3");
        } else {
            toolbar.setTitle("重置密码3/3");
        }
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        passwordInput = (EditText) view.findViewById(R.id.register_pwd);
        passwordInput.setFocusable(true);
        view.findViewById(R.id.mobile_pwd_btn).setOnClickListener(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mobile_pwd_btn:
                submitPassword();
                break;
        }
    }

    private void submitPassword() {
        String password = passwordInput.getText().toString();
        // Empty input and input failing Validator.hasMinLength6 get different errors; only input
        // that passes both reaches the listener.
        if (TextUtils.isEmpty(password)) {
            passwordInput.setError(getString(R.string.register_pwd_null));
        } else if (!Validator.hasMinLength6(password)) {
            passwordInput.setError(getString(R.string.pwd_simple));
        } else {
            // Null when the host does not implement RegisterListener or after onDetach; the
            // submission is then dropped.
            if (listener != null) {
                listener.onPasswordSubmitted(isRegister, registerMobile, smsCode, password);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof RegisterMobileFragment.RegisterListener) {
            this.listener = (RegisterMobileFragment.RegisterListener) context;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof RegisterMobileFragment.RegisterListener) {
            this.listener = (RegisterMobileFragment.RegisterListener) activity;
        }
    }
}
