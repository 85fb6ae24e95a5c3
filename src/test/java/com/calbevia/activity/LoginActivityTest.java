/*
 * Covers LoginActivity: invalid input stopped by field errors, a valid login through TestServer,
 * the server's error for a wrong password, and the SDK login whose session becomes an app user.
 * setUp resets the server and the user session and builds a fresh activity. tearDown clears the
 * static AlibcLogin session, so a session set in one test never reaches another. The login helper
 * fills both fields, clicks, and idles the main looper so the click's immediate work has run
 * before assertions.
 */
package com.calbevia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.widget.EditText;

import com.ali.auth.third.core.model.Session;
import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin;
import com.calbevia.R;
import com.calbevia.TestServer;
import com.calbevia.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login form: Validator's checks before UserRepository.loginByPassword, the login itself, and the Taobao login. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity activity;
    private EditText account, password;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        UserSession.clearUser();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        account = (EditText) activity.findViewById(R.id.account_email);
        password = (EditText) activity.findViewById(R.id.account_password);
    }

    @After
    public void tearDown() {
        AlibcLogin.getInstance().setSession(null);
    }

    private void login(String mobile, String pwd) {
        account.setText(mobile);
        password.setText(pwd);
        activity.findViewById(R.id.account_login).performClick();
        // Runs the tasks queued on the main thread, so validation and the start of any request
        // have happened when this returns.
        idleMainLooper();
    }

    @Test
    public void shortAccountOrPasswordShowsItsErrorAndSendsNothing() {
        // Five digits fail the account check while the six-character password passes, so only the
        // account field shows an error.
        login("13800", "123456");
        assertEquals(activity.getString(R.string.account_error), account.getError().toString());
        // An eleven-digit account passes; a five-character password fails, and its error goes on
        // the password field.
        login("13800000000", "12345");
        assertEquals(activity.getString(R.string.error_incorrect_password), password.getError().toString());
        // UserRepository's onStart would have shown the loading dialog
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void validInputLogsInThroughTheServer() {
        login("13800000000", "123456");
        // Once both checks pass, a loading dialog appears while the request runs.
        assertNotNull(ShadowDialog.getLatestDialog());
        // The activity finishes only on the server's success, so the saved user is checked after
        // that.
        TestServer.waitFor(activity::isFinishing);
        assertTrue(UserSession.isLoggedIn());
        assertEquals("13800000000", UserSession.getUser().mobile);
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        // The server's message for a wrong password arrives as a toast; the screen stays open and
        // no user is saved.
        login("13800000000", "654321");
        TestServer.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertFalse(UserSession.isLoggedIn());
    }

    @Test
    public void taobaoLoginShowsTheFailureElseRegistersTheSessionsUser() {
        // With no SDK session set, the login fails and the failure text is toasted exactly as
        // given.
        activity.findViewById(R.id.taobao_login).performClick();
        assertTrue(ShadowToast.showedToast("no login service"));
        assertFalse(activity.isFinishing());

        Session session = new Session();
        session.openId = "tb-42";
        session.nick = "淘宝手办迷";
        // With a session set, the login succeeds: the activity finishes with RESULT_OK, the
        // session's nick becomes the app user's nick, and a token is set.
        AlibcLogin.getInstance().setSession(session);
        activity.findViewById(R.id.taobao_login).performClick();
        TestServer.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("淘宝手办迷", UserSession.getUser().nick);
        assertNotNull(UserSession.getUser().token);
    }
}
