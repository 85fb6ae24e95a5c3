/*
 * Tests SettingActivity's version check and its logout. With a reset TestServer the check ends in
 * the 已是最新版本 toast. After setting-data.json is loaded, the same click opens an UpgradeDialog. The
 * logout button is hidden without a saved user, and with one it ends the session and closes the
 * screen. setUp clears UserSession so each test sets its own login state.
 */
package com.calbevia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.calbevia.R;
import com.calbevia.TestServer;
import com.calbevia.dialog.UpgradeDialog;
import com.calbevia.model.UserBean;
import com.calbevia.util.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Settings: the version check through UpgradePresenterImpl and the logout through UserRepository. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() {
        UserSession.clearUser();
    }

    @Test
    public void newerServerVersionShowsTheUpgradeDialogElseAToast() throws Exception {
        TestServer.reset();
        final SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.setting_upgrade).performClick();
        TestServer.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // The data is loaded on the running server, so the same screen's second click gets the
        // newer answer.
        TestServer.load("/setting-data.json");
        activity.findViewById(R.id.setting_upgrade).performClick();
        TestServer.waitFor(() -> activity.getFragmentManager().findFragmentByTag("UPGRADE_DIALOG") instanceof UpgradeDialog);
    }

    @Test
    public void logoutIsOfferedWhenLoggedInAndClearsTheSession() throws Exception {
        TestServer.load("/setting-data.json");
        View logout = Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.setting_logout);
        // No user is saved yet, so the first screen hides logout.
        assertEquals(View.GONE, logout.getVisibility());

        UserBean user = new UserBean();
        user.id = "7";
        user.token = "token-7";
        // Saving a user before building the second screen makes that screen offer logout.
        UserSession.saveUser(user);
        final SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.setting_logout).performClick();
        // The screen closes only after the logout completes, so the test waits for it before
        // checking the session.
        TestServer.waitFor(activity::isFinishing);
        assertFalse(UserSession.isLoggedIn());
    }
}
