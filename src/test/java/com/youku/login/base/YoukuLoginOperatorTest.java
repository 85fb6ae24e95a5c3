/*
 * Checks YoukuLoginOperator and the static state it leaves in LoginConfig. After initYoukuLogin,
 * preferences written through LoginConfig must read back, and a missing key must give the default
 * it was passed. The user agent must end with the platform fields, and guid must equal
 * Tools.getGUID for the same application. The second test starts the login and video screens from
 * a bare Activity and reads the intents they started from Robolectric's record.
 */
package com.youku.login.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;

import com.youku.analytics.utils.Tools;
import com.youku.login.activity.LoginRegistCardViewDialogActivity;
import com.youku.login.activity.TestActivity;
import com.youku.login.util.LoginConfig;
import com.youku.login.util.VideoLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YoukuLoginOperatorTest {

    @Test
    public void initYoukuLoginSetsUpPreferencesUserAgentAndGuid() {
        Application app = RuntimeEnvironment.getApplication();
        YoukuLoginOperator.initYoukuLogin(app);

        LoginConfig.setStringPref("cookie", "sid=1");
        LoginConfig.setBooleanPref("remember", true);
        assertEquals("sid=1", LoginConfig.getPref("cookie"));
        assertTrue(LoginConfig.getBooleanPref("remember"));
        assertEquals("none", LoginConfig.getStringWithDefault("missing", "none"));
        // Build.VERSION.RELEASE and Build.MODEL come from Robolectric, so the expected suffix is
        // computed here, not written out.
        assertTrue(LoginConfig.userAgent.endsWith(
                "4.5;Android;" + Build.VERSION.RELEASE + ";" + Build.MODEL));
        assertFalse(LoginConfig.guid.isEmpty());
        assertEquals(Tools.getGUID(app), LoginConfig.guid);
    }

    @Test
    public void loginAndVideoScreensStartWithTheirExtras() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // "from_where" serves both as the argument and as the extra's name; the 3 must arrive as
        // its int value.
        YoukuLoginOperator.showLoginView(activity, "from_where", 3);
        // getNextStartedActivity takes intents off in order, so each check reads the one that was
        // just started.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginRegistCardViewDialogActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(3, login.getIntExtra("from_where", 0));

        // startVideo must open TestActivity and carry the id, title, point and isPay as extras.
        VideoLauncher.startVideo(activity, "XMTI3", "片名", 2, true);
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("XMTI3", video.getStringExtra("video_id"));
        assertEquals("片名", video.getStringExtra("title"));
        assertEquals(2, video.getIntExtra("point", 0));
        assertTrue(video.getBooleanExtra("isPay", false));
    }
}
