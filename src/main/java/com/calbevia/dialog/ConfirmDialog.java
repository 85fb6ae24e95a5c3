/*
 * Title-less dialog that tells the user whether a mobile number already exists and passes on the
 * button choice. Callers call setup with the flag and listener before the view is created, because
 * onViewCreated reads the flag to pick the text. A click on either button notifies the listener,
 * if any, and then always dismisses the dialog.
 */
package com.calbevia.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.calbevia.R;

public class ConfirmDialog extends BaseDialogFragment implements View.OnClickListener {
    private TextView contentView;
    private TextView confirmButton;
    private TextView cancelButton;

    private boolean mobileExists;
    private ConfirmListener listener;

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the content view is attached to the dialog, which is why it comes ahead
        // of inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.login_register_confirm_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        contentView = (TextView) view.findViewById(R.id.dialog_content);
        confirmButton = (TextView) view.findViewById(R.id.dialog_confirm);
        cancelButton = (TextView) view.findViewById(R.id.dialog_cancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        if(mobileExists) {
            contentView.setText(getString(R.string.mobile_exist));
        } else {
            contentView.setText(getString(R.string.mobile_no_exist));
        }

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_confirm:
                if(listener != null) {
                    listener.onConfirm();
                }
                break;
            case R.id.dialog_cancel:
                if(listener != null) {
                    listener.onCancel();
                }
                break;
        }

        dismiss();
    }

    /**
     * Both values are held only in fields, not in the arguments Bundle, so a fragment recreated by
     * the system starts with false and no listener.
     */
    public void setup(boolean mobileExists, ConfirmListener listener) {
        this.mobileExists = mobileExists;
        this.listener = listener;
    }
}
