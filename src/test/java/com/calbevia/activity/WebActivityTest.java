/*
 * Builds WebActivity through Robolectric from the intent that WebActivity.newIntent makes, so
 * setup() takes it through create, start and resume. The test then reads the web_view's shadow for
 * the last URL it was asked to load. Last, it feeds a title to the chrome client the activity
 * registered and checks that the title reached the support action bar.
 */
package com.calbevia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.calbevia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A banner's web page: WebActivity loads the URL it is given and takes the page's title. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void loadsTheGivenUrlUnderThePageTitle() {
        String url = "http://127.0.0.1/banner/page.html";
        WebActivity activity = Robolectric.buildActivity(WebActivity.class,
                WebActivity.newIntent(RuntimeEnvironment.getApplication(), url)).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        // Robolectric's WebView never fetches the page, so the test calls the registered chrome
        // client itself to act as if the title had arrived.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "新品上市");
        assertEquals("新品上市", activity.getSupportActionBar().getTitle().toString());
    }
}
