/*
 * Collects feedback text and a contact from two inputs, checks them, and sends them through
 * SubmitHelper.submit. Its Callback shows a loading dialog on start, a toast on error, and closes
 * the screen on success.
 */
package com.calbevia.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.calbevia.R;
import com.calbevia.contract.Callback;
import com.calbevia.presenter.SubmitHelper;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    private EditText contentInput;
    private EditText contactInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.feedback);
        setToolbar(toolbar);

        contentInput = (EditText) findViewById(R.id.feedback_input);
        contactInput = (EditText) findViewById(R.id.feedback_contact);
        findViewById(R.id.submit_feedback).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_feedback:
                submitFeedback();
                break;
        }
    }

    /**
     * 提交反馈
     */
    private void submitFeedback() {
        // Stays null unless the contact contains no "@".
        String otherContact = null;
        String content = contentInput.getText().toString();
        String contact = contactInput.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToast("请填写你的反馈");
            return;
        } else {
            // A contact longer than 300 characters is cut to its first 250; otherwise an empty
            // contact stops the submit with a toast. Example: a 320-character entry is sent as 250
            // characters.
            if (contact.length() > 300) {
                contact = contact.substring(0, 250);
            } else if (TextUtils.isEmpty(contact)){
                showToast("请填写您的联系方式");
                return;
            }

            // a contact without "@" is passed first, an e-mail address second
            if (TextUtils.isEmpty(contact)) {
                contact = null;
            } else {
                if (!contact.contains("@")) {
                    otherContact = contact;
                    contact = null;
                }
            }
            SubmitHelper.submit(otherContact, contact, content, submitCallback);
        }
    }

    private Callback<Void> submitCallback = new Callback<Void>() {
        @Override
        public void onStart() {
            showLoadingDialog();
        }

        @Override
        public void onError(int code, String message) {
            showToast(message);
            hideLoadingDialog();
        }

        @Override
        public void onSuccess(Void obj) {
            // On success the dialog is closed, a thank-you toast is shown and the screen closes.
            // On error only the dialog closes, so the inputs stay for another try.
            hideLoadingDialog();
            showToast("提交成功,谢谢您的吐槽!");
            finish();
        }
    };
}
