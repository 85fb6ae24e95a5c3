/*
 * Submits the feedback form through its views and checks the toast for each missing field. It then
 * makes two valid submissions and reads the stored forms back from TestServer.feedback in arrival
 * order. An e-mail contact must be stored under the email key with no mobile, and a phone number
 * the other way round. TestServer.reset at the start empties stored feedback, so the size check
 * counts only this test's two submissions.
 */
package com.calbevia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.calbevia.R;
import com.calbevia.TestServer;
import com.calbevia.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Feedback: both fields are required; the contact goes as email or mobile; the server keeps it. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /**
     * Builds a fresh activity for every call, so each submission starts from an empty form and a
     * new screen.
     */
    private FeedbackActivity submit(String content, String contact) {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.feedback_input)).setText(content);
        ((EditText) activity.findViewById(R.id.feedback_contact)).setText(contact);
        activity.findViewById(R.id.submit_feedback).performClick();
        return activity;
    }

    @Test
    public void emptyFieldsSendNothingAndTheContactGoesAsEmailOrMobile() throws Exception {
        TestServer.reset();
        UserSession.clearUser();
        submit("", "13800000000");
        assertEquals("请填写你的反馈", ShadowToast.getTextOfLatestToast());
        submit("太贵了", "");
        assertEquals("请填写您的联系方式", ShadowToast.getTextOfLatestToast());
        // SubmitHelper's onStart would have shown the loading dialog
        assertNull(ShadowDialog.getLatestDialog());

        // A valid submission finishes its activity once the server answers. Waiting on isFinishing
        // before the next submit keeps the two entries in a known order.
        final FeedbackActivity byEmail = submit("太贵了", "fan@example.com");
        TestServer.waitFor(byEmail::isFinishing);
        final FeedbackActivity byMobile = submit("发货慢", "13800000000");
        TestServer.waitFor(byMobile::isFinishing);

        // One map of form fields per submission, in arrival order; a field that was not sent reads
        // as null.
        List<Map<String, String>> feedback = TestServer.get().feedback();
        assertEquals(2, feedback.size());
        assertEquals("太贵了", feedback.get(0).get("descp"));
        assertEquals("fan@example.com", feedback.get(0).get("email"));
        assertNull(feedback.get(0).get("mobile"));
        assertEquals("13800000000", feedback.get(1).get("mobile"));
        assertNull(feedback.get(1).get("email"));
    }
}
