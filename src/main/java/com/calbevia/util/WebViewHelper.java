/*
 * Prepares a WebView for in-app pages by enabling scripts and a fit-to-width layout. It then tags
 * the user agent with app markers and the version read from AppInfo.
 */
package com.calbevia.util;

import android.webkit.WebSettings;
import android.webkit.WebView;

public final class WebViewHelper
{

    public static void appendUserAgent(WebView webView)
    {
        // A null view is ignored.
        if (null != webView)
        {
            configureSettings(webView);
            String preUserAgent = webView.getSettings().getUserAgentString();
            // Appends to whatever agent is current, so calling this twice on one view adds the
            // markers twice.
            StringBuilder strBuilder = new StringBuilder(preUserAgent);
            // Uses the AppInfo values as they stand now; before AppInfo.init they read as null and
            // 0.
            strBuilder.append(";isAppClient:true").append(";appClientVersion:")
                    .append(AppInfo.versionName)
                    .append(";appClientVersionCode:")
                    .append(AppInfo.versionCode);
            webView.getSettings().setUserAgentString(strBuilder.toString());
        }
    }
    
    public static void configureSettings(WebView webView)
    {
        if (null != webView)
        {
        	 WebSettings settings = webView.getSettings();
             settings.setJavaScriptEnabled(true);
             settings.setJavaScriptCanOpenWindowsAutomatically(true);
             // A wide viewport together with overview mode lays the page out at its viewport width
             // and zooms out to fit the screen.
             settings.setUseWideViewPort(true);
             settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
             settings.setDisplayZoomControls(true);
             settings.setAllowFileAccess(true);
             settings.setBuiltInZoomControls(false);
             settings.setSupportZoom(true);
             settings.setLoadWithOverviewMode(true);
        }
    }

}
