/*
 * Runs step two of the register or reset-password flow: it collects the SMS code and passes it to
 * RegisterListener.onSmsCodeSubmitted, with the mobile number and mode from its arguments. The
 * toolbar title shows the step and the mode, and toggleRegister flips the mode and writes it back
 * into the arguments. A host without the listener is accepted, and submissions then go nowhere.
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
 * 短信验证
 */
public class RegisterSmsCheckFragment extends PageTrackingFragment implements View.OnClickListener {

    private RegisterMobileFragment.RegisterListener listener;

    private String registerMobile;
    private boolean isRegister;

    private EditText smsCodeInput;

    private Toolbar toolbar;

    public static RegisterSmsCheckFragment newInstance(boolean isRegisterOrFindPwd, String registerMobile) {
        RegisterSmsCheckFragment fragment = new RegisterSmsCheckFragment();
        Bundle bundle = new Bundle();
        bundle.putString("registerMobile", registerMobile);
        bundle.putBoolean("isRegister", isRegisterOrFindPwd);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a new bundle without touching the fields, which onCreate fills only once; it must be
     * called before the fragment is created for the values to take effect.
     */
    public void updateArguments(boolean isRegisterOrFindPwd, String registerMobile) {
        Bundle bundle = new Bundle();
        bundle.putString("registerMobile", registerMobile);
        bundle.putBoolean("isRegister", isRegisterOrFindPwd);
        setArguments(bundle);
    }

    public void toggleRegister() {
        isRegister = !isRegister;
        // Storing the flipped flag means onCreate after recreation restores this mode instead of
        // the one first passed to newInstance.
        if (getArguments() != null) {
            getArguments().putBoolean("isRegister", isRegister);
        }
        if (toolbar != null) {
            if (isRegister) {
                toolbar.setTitle("注册2/3");
            } else {
                toolbar.setTitle("重置密码2/3");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.registerMobile = getArguments().getString("registerMobile");
            // A missing key defaults to register mode; with no arguments, both fields keep their
            // Java defaults, null and false.
            this.isRegister = getArguments().getBoolean("isRegister", true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_smscheck, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The title is chosen here from the flag read in onCreate; toggleRegister changes it later
        // only while this toolbar exists.
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        if (isRegister) {
            toolbar.setTitle("注册2/3");
        } else {
            toolbar.setTitle("重置密码2/3");
        }
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        smsCodeInput = (EditText) view.findViewById(R.id.register_sms_check);
        smsCodeInput.setFocusable(true);
        view.findViewById(R.id.mobile_sms_check_btn).setOnClickListener(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mobile_sms_check_btn:
                submitSmsCode();
                break;
        }
    }

    private void submitSmsCode() {
        String smsCode = smsCodeInput.getText().toString();
        // Checks run in order: empty input gets one error, then input failing
        // Validator.hasMinLength6 gets another; only input that passes both is sent.
        if (TextUtils.isEmpty(smsCode)) {
            smsCodeInput.setError(getString(R.string.register_sms_code_null));
        } else if (!Validator.hasMinLength6(smsCode)) {
            smsCodeInput.setError(getString(R.string.sms_code_error));
        } else {
            // Skipped without notice when no listener is attached.
            if (listener != null) {
                listener.onSmsCodeSubmitted(isRegister, registerMobile, smsCode);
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
