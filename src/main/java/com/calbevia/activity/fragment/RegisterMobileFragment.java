/*
 * Runs step one of a three-step register or reset-password flow: it collects a mobile number,
 * checks it and hands it to the host activity. The mode flag comes from the isRegister argument,
 * picks the toolbar title and travels with the number to RegisterListener.onMobileSubmitted. The
 * host must be an AppCompatActivity that implements RegisterListener, and onAttach throws
 * otherwise.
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
 * 注册界面Fragment
 */
public class RegisterMobileFragment extends PageTrackingFragment implements View.OnClickListener {

    private RegisterListener listener;
    private EditText mobileInput;
    private Toolbar toolbar;

    /**
     * True selects the register titles and false the reset-password ones; the value is passed
     * unchanged to the listener.
     */
    private boolean isRegister;

    public static RegisterMobileFragment newInstance(boolean isRegisterOrFindPwd) {
        RegisterMobileFragment fragment = new RegisterMobileFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isRegister", isRegisterOrFindPwd);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Defaults to true when the key is absent; with no arguments at all, the field keeps
            // its Java default of false.
            this.isRegister = getArguments().getBoolean("isRegister", true);
        }
    }

    public void toggleRegister() {
        isRegister = !isRegister;
        // Writes the flipped flag back into the arguments so a recreated fragment reads the same
        // mode in onCreate.
        if (getArguments() != null) {
            getArguments().putBoolean("isRegister", isRegister);
        }
        // The toolbar is null before onViewCreated; then only the flag changes, and onViewCreated
        // picks the title later.
        if (toolbar != null) {
            if (isRegister) {
                toolbar.setTitle("注册1/3");
            } else {
                toolbar.setTitle("重置密码1/3");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_registet_mobile, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes items already added to the menu before the superclass runs.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The cast two lines below needs an AppCompatActivity host, else it throws
        // ClassCastException.
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        if (isRegister) {
            toolbar.setTitle("注册1/3");
        } else {
            toolbar.setTitle("重置密码1/3");
        }
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        mobileInput = (EditText) view.findViewById(R.id.register_mobile);
        view.findViewById(R.id.mobile_register_btn).setOnClickListener(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mobile_register_btn:
                submitMobile();
                break;
        }
    }

    private void submitMobile() {
        String mobile = mobileInput.getText().toString();
        // Empty input and input rejected by Validator.matches get different field errors; only
        // input that passes both reaches the listener.
        if (TextUtils.isEmpty(mobile)) {
            mobileInput.setError(getString(R.string.register_mobile_null));
        } else if (!Validator.matches(mobile)) {
            mobileInput.setError(getString(R.string.register_mobile_in_short));
        } else {
            if (listener != null) {
                listener.onMobileSubmitted(isRegister, mobile);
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
        if (!(context instanceof RegisterListener)) {
            // Fails at attach time, so submitMobile has a listener unless the fragment has been
            // detached.
            throw new RuntimeException("没有实现RegisterListener");
        }
        listener = (RegisterListener) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof RegisterListener)) {
            throw new RuntimeException("没有实现RegisterListener");
        }
        listener = (RegisterListener) activity;
    }

    /**
     * 注册界面的监听器
     */
    public interface RegisterListener {
        /**
         * 输入手机号完毕后调用
         */
        void onMobileSubmitted(boolean isRegister, String mobile);

        /**
         * 注册短信验证码完毕后调用
         */
        void onSmsCodeSubmitted(boolean isRegister, String mobile, String smsCode);

        /**
         * 设置密码完毕后调用
         */
        void onPasswordSubmitted(boolean isRegister, String mobile, String smsCode, String pwd);
    }

}
