/*
 * Runs RegisterActivity's three fragment steps (mobile, SMS code, password) in both register and
 * reset modes against TestServer, which also exposes the codes it sent. Every test starts from a
 * reset server and an empty UserSession, so codes and login state cannot leak in from earlier
 * tests. submitMobile builds a fresh activity and stores it in the field the other helpers read,
 * so it must run before submitSmsCode or confirmDialog. The tests cover the password length check,
 * a reset followed by a real login, a recreated screen, and the two ConfirmDialogs shown when the
 * mobile's state does not fit the mode.
 */
package com.calbevia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calbevia.R;
import com.calbevia.TestServer;
import com.calbevia.dialog.ConfirmDialog;
import com.calbevia.util.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Registration and password reset: three steps against the replacement server, and the two mobile checks' dialogs. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /**
     * Set by submitMobile and read by every other helper. Each submitMobile call replaces it with
     * a new screen.
     */
    private RegisterActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserSession.clearUser();
    }

    /** Step 1 in the given mode (true: register, false: reset). */
    private void submitMobile(boolean register, String mobile) {
        // The boolean passed to createIntent fixes the mode for all three steps of this screen.
        activity = Robolectric.buildActivity(RegisterActivity.class,
                RegisterActivity.createIntent(RuntimeEnvironment.getApplication(), register)).setup().get();
        ((EditText) activity.findViewById(R.id.register_mobile)).setText(mobile);
        activity.findViewById(R.id.mobile_register_btn).performClick();
    }

    /** Step 2 with the code the server sent; returns step 3's password input. */
    private EditText submitSmsCode() {
        // Step 2's view appears only after the server answers step 1, so the helper polls for it
        // before typing the code.
        TestServer.waitFor(() -> activity.findViewById(R.id.register_sms_check) != null);
        ((EditText) activity.findViewById(R.id.register_sms_check)).setText(TestServer.lastSmsCode());
        activity.findViewById(R.id.mobile_sms_check_btn).performClick();
        // Step 3 likewise appears only after the code is accepted.
        TestServer.waitFor(() -> activity.findViewById(R.id.register_pwd) != null);
        return (EditText) activity.findViewById(R.id.register_pwd);
    }

    private View confirmDialog(final String tag, int text) {
        // The dialog fragment is added only after the server's mobile check returns, so the helper
        // polls by tag first.
        TestServer.waitFor(() -> activity.getFragmentManager().findFragmentByTag(tag) != null);
        View view = ((ConfirmDialog) activity.getFragmentManager().findFragmentByTag(tag)).getView();
        // Comparing the text with a string resource confirms which of the two dialogs opened.
        assertEquals(activity.getString(text), ((TextView) view.findViewById(R.id.dialog_content)).getText().toString());
        return view;
    }

    @Test
    public void aRecreatedScreenKeepsOneMobileStep() {
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class,
                RegisterActivity.createIntent(RuntimeEnvironment.getApplication(), true)).setup();
        // recreate destroys the activity and rebuilds it with its fragments restored. Counting the
        // fragments in register_layout catches a first step added again on top of the restored
        // one.
        controller.recreate();
        int steps = 0;
        for (Fragment fragment : controller.get().getFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.register_layout) steps++;
        }
        assertEquals(1, steps);
    }

    @Test
    public void stepThreeRejectsAShortPasswordAndRegistersWithAValidOne() throws Exception {
        submitMobile(true, "13900000001");
        EditText password = submitSmsCode();
        password.setText("12345");
        // The answer count taken before the clicks shows that the short password sent nothing and
        // the valid one sent exactly one request.
        int answered = TestServer.get().answered();
        activity.findViewById(R.id.mobile_pwd_btn).performClick();
        // A 5-character password is refused locally with the pwd_simple error. The 6-character one
        // below passes.
        assertEquals(activity.getString(R.string.pwd_simple), password.getError().toString());

        password.setText("123456");
        activity.findViewById(R.id.mobile_pwd_btn).performClick();
        TestServer.waitFor(activity::isFinishing);
        // answered + 1 means only the second click reached the server.
        assertEquals(answered + 1, TestServer.get().answered());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(UserSession.isLoggedIn());
    }

    @Test
    public void resetModeSetsANewPasswordThatLogsIn() throws Exception {
        submitMobile(false, "13800000000");
        submitSmsCode().setText("654321");
        activity.findViewById(R.id.mobile_pwd_btn).performClick();
        TestServer.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // Clearing the session makes the later isLoggedIn prove the login, not a session left over
        // from the reset.
        UserSession.clearUser();
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.account_email)).setText("13800000000");
        ((EditText) login.findViewById(R.id.account_password)).setText("654321");
        login.findViewById(R.id.account_login).performClick();
        TestServer.waitFor(login::isFinishing);
        assertTrue(UserSession.isLoggedIn());
    }

    @Test
    public void registeredMobileOffersLoginAndUnknownMobileInResetSwitchesToRegister() throws Exception {
        submitMobile(true, "13800000000");
        // In register mode a registered mobile raises MOBILE_IS_EXIST. Confirming it finishes the
        // screen at once, so no wait is needed.
        confirmDialog("MOBILE_IS_EXIST", R.string.mobile_exist).findViewById(R.id.dialog_confirm).performClick();
        assertTrue(activity.isFinishing());

        // A new activity replaces the field for the reset half of the test.
        submitMobile(false, "13900000002");
        confirmDialog("MOBILE_IS_NO_EXIST", R.string.mobile_no_exist).findViewById(R.id.dialog_confirm).performClick();
        TestServer.waitFor(() -> activity.findViewById(R.id.register_sms_check) != null);
        // a code for registering: the server refuses one for a reset of an unknown mobile
        assertNotNull(TestServer.get().smsCode("13900000002"));
        // Step 2's toolbar title shows that the screen now runs as registration.
        View step2 = activity.getFragmentManager().findFragmentByTag("REGISTER_CHECKSMSCODE_FRAGMENT_TAG").getView();
        assertEquals("注册2/3", ((Toolbar) step2.findViewById(R.id.toolbar)).getTitle().toString());
    }
}
