/*
 * Checks the personal center screen through its views: the header's login text and nickname, the
 * rows gated on UserSession, the order and cart rows that go through AlibcTrade, and the rows that
 * start other activities. AlibcTrade.requests records every page the screen opens, so the tests
 * clear it and then index into it in click order. Dialogs, toasts and the shadow's
 * started-activity queue show the other outcomes. Both the app user and the AlibcLogin session are
 * static, so tearDown resets them after every test and a login never carries into the next test.
 */
package com.calbevia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.ali.auth.third.core.model.Session;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyOrdersPage;
import com.calbevia.R;
import com.calbevia.model.UserBean;
import com.calbevia.util.UserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The personal center: login state in the header, rows that need a login, the trade pages and the other screens. */
@RunWith(RobolectricTestRunner.class)
public class CenterActivityTest {

    @After
    public void tearDown() {
        UserSession.clearUser();
        AlibcLogin.getInstance().setSession(null);
    }

    @Test
    public void loggedOutAsksForALoginAndShowsTheNicknameAfterIt() {
        // The user is cleared before the build as well, since the header text is checked right
        // after setup.
        UserSession.clearUser();
        CenterActivity activity = Robolectric.buildActivity(CenterActivity.class).setup().get();
        TextView nick = (TextView) activity.findViewById(R.id.myself_userName);
        assertEquals(activity.getString(R.string.login_not), nick.getText().toString());

        // With no user, the collection row starts nothing and instead shows a dialog whose message
        // is the login prompt.
        activity.findViewById(R.id.collection_label).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请先登录", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        activity.findViewById(R.id.myself_head).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The user is saved before the login result arrives. The test expects the header to show
        // the saved user's nick as soon as RESULT_OK comes back for the login intent.
        UserBean user = new UserBean();
        user.id = "7";
        user.nick = "小明";
        UserSession.saveUser(user);
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, null);
        assertEquals("小明", nick.getText().toString());

        activity.findViewById(R.id.collection_label).performClick();
        assertStarted(activity, CollectionActivity.class);
    }

    @Test
    public void ordersAndCartReachTheTradePagesAndRowsOpenTheirScreens() {
        CenterActivity activity = Robolectric.buildActivity(CenterActivity.class).setup().get();
        // Cleared after setup, so request indexes 0 to 4 match the five order rows in the order
        // they are clicked.
        AlibcTrade.requests.clear();
        int[] orders = {R.id.all_order_view, R.id.pay_order_view, R.id.delivery_order_view, R.id.receipt_order_view, R.id.evaluate_order_view};
        // Each order row opens an AlibcMyOrdersPage whose status is the row's index in orders; for
        // example, pay_order_view at index 1 gives status 1. Reading requests.get(status) relies
        // on each click adding exactly one request.
        for (int status = 0; status < 5; status++) {
            activity.findViewById(orders[status]).performClick();
            assertEquals(status, ((AlibcMyOrdersPage) AlibcTrade.requests.get(status).page).status);
        }

        // the cart needs a Taobao session: without one the login fails and no page opens
        activity.findViewById(R.id.cart_label).performClick();
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        // Still five requests: the failed login added no cart page.
        assertEquals(5, AlibcTrade.requests.size());
        AlibcLogin.getInstance().setSession(new Session());
        activity.findViewById(R.id.cart_label).performClick();
        // Index 5 is the first request after the five order pages, so it is the cart page opened
        // once a session exists.
        assertTrue(AlibcTrade.requests.get(5).page instanceof AlibcMyCartsPage);

        activity.findViewById(R.id.feedback_label).performClick();
        assertStarted(activity, FeedbackActivity.class);
        activity.findViewById(R.id.setting).performClick();
        assertStarted(activity, SettingActivity.class);
        activity.findViewById(R.id.product_scan_layout).performClick();
        assertStarted(activity, ScanProductActivity.class);
    }

    /**
     * Takes the next intent from the shadow's started-activity queue, so each call consumes one
     * start. If nothing was started, the chained getComponent throws a NullPointerException
     * instead of failing an assertion.
     */
    private static void assertStarted(Activity activity, Class<?> screen) {
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
