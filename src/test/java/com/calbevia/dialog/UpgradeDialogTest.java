/*
 * Drives UpgradeDialog inside a SettingActivity under Robolectric. Each test builds an
 * UpgradeBean, shows the dialog for it, flushes the main looper so the fragment transaction runs,
 * and then works on the latest AlertDialog. The positive button must start DownloadService. The
 * test replays that intent into a built service and checks that its DownloadManager shadow holds
 * the request. An empty URL must show the upgrade_error toast and start nothing, and a forced
 * upgrade hides the negative button and ignores Back.
 */
package com.calbevia.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;

import com.calbevia.R;
import com.calbevia.activity.SettingActivity;
import com.calbevia.model.UpgradeBean;
import com.calbevia.net.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The upgrade dialog's buttons (SettingActivityTest covers how it comes up) and DownloadService. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeDialogTest {
    /**
     * A loopback address; the test only compares its text with the URI of the request the service
     * enqueues.
     */
    private static final String URL = "http://127.0.0.1/figure-shop.apk";
    private Activity activity;

    /** Shows the dialog for version 2; minVersion 2 forces the upgrade (the app is version 1). */
    private AlertDialog show(String url, int minVersion) {
        // A fresh activity on every call, kept in the field so the test can read the services it
        // started.
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        UpgradeBean upgrade = new UpgradeBean();
        upgrade.version = 2;
        upgrade.minVersion = minVersion;
        upgrade.updateUrl = url;
        upgrade.versionDesc = "新增视频标签";
        UpgradeDialog.newInstance(upgrade, false).show(activity.getFragmentManager(), "UPGRADE_DIALOG");
        // show() only commits a fragment transaction, so the looper must run before
        // getLatestDialog can return the dialog.
        idleMainLooper();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void positiveButtonDownloadsTheUpdateUrl() {
        // minVersion 1 does not exceed the app's version 1, so the upgrade is optional and the
        // negative button stays visible.
        AlertDialog dialog = show(URL, 1);
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());

        // startCommand(0, 1) hands the intent given to buildService to onStartCommand, with flags
        // 0 and start id 1.
        DownloadService service = Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1).get();
        DownloadManager downloads = (DownloadManager) service.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(URL, shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        // a second start replaces the first one's receiver; a restart after a kill gets the intent again
        assertEquals(Service.START_REDELIVER_INTENT, service.onStartCommand(started, 0, 2));
    }

    @Test
    public void emptyUrlShowsUpgradeErrorAndStartsNothing() {
        show("", 1).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        // The toast shows instead of a download starting; the assertNull below checks that no
        // service intent was queued.
        assertEquals(activity.getString(R.string.upgrade_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedService());
    }

    @Test
    public void forcedUpgradeCannotBeCancelled() {
        AlertDialog dialog = show(URL, 2);
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // Back is sent as a full down and up pair because a dialog acts on the key release; after
        // the looper runs, the dialog must still be showing.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idleMainLooper();
        assertTrue(dialog.isShowing());
    }
}
