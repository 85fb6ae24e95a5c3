package com.calbevia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.calbevia.R;
import com.calbevia.TestServer;
import com.calbevia.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Registration's three steps against the replacement server; step 3 checks the password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Test
    public void stepThreeRejectsAShortPasswordAndRegistersWithAValidOne() throws Exception {
        TestServer.reset();
        UserSession.clearUser();
        final RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class,
                RegisterActivity.createIntent(RuntimeEnvironment.getApplication(), true)).setup().get();
        ((EditText) activity.findViewById(R.id.register_mobile)).setText("13900000001");
        activity.findViewById(R.id.mobile_register_btn).performClick();
        TestServer.waitFor(() -> activity.findViewById(R.id.register_sms_check) != null);
        ((EditText) activity.findViewById(R.id.register_sms_check)).setText(TestServer.lastSmsCode());
        activity.findViewById(R.id.mobile_sms_check_btn).performClick();
        TestServer.waitFor(() -> activity.findViewById(R.id.register_pwd) != null);

        EditText password = (EditText) activity.findViewById(R.id.register_pwd);
        password.setText("12345");
        int answered = TestServer.get().answered();
        activity.findViewById(R.id.mobile_pwd_btn).performClick();
        assertEquals(activity.getString(R.string.pwd_simple), password.getError().toString());

        password.setText("123456");
        activity.findViewById(R.id.mobile_pwd_btn).performClick();
        TestServer.waitFor(activity::isFinishing);
        assertEquals(answered + 1, TestServer.get().answered());
        assertTrue(UserSession.isLoggedIn());
    }
}
