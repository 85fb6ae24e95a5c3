/*
 * Downloads an APK through the system DownloadManager and offers it for install once it finishes.
 * onStartCommand registers a completion receiver, then enqueues the URL from the down_url extra
 * and keeps the returned id. The receiver ignores completions for other ids and checks that the
 * file has this app's package name and matching signatures, launching the installer only then.
 * After handling its own download it stops the service, and onDestroy unregisters the receiver.
 */
package com.calbevia.net;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import java.io.File;
import java.util.Arrays;

public class DownloadService extends Service {
    private long downloadId;
    private DownloadManager downloadManager;
    private BroadcastReceiver receiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A second start replaces the receiver, so the one it replaces is unregistered first.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long completedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (completedId != downloadId) {
                    return;
                }
                // This path must match the destination set in enqueueDownload: the Downloads
                // folder under the external storage root, with the same file name. Changing one
                // without the other makes the check read the wrong file.
                File apkFile = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/myApp.apk");
                if (isSignedAsThisApp(apkFile)) {
                    // NEW_TASK is needed because the activity is started from a Service context
                    // rather than from an Activity.
                    Intent installIntent = new Intent(Intent.ACTION_VIEW)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                    startActivity(installIntent);
                }
                stopSelf();
            }
        };
        // The receiver is registered before the download is enqueued, so a fast completion
        // broadcast cannot arrive before the receiver exists.
        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        enqueueDownload(intent.getStringExtra("down_url"));
        // A restart after the process is killed delivers this intent again, never null.
        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    private void enqueueDownload(String down_url) {
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(
                Uri.parse(down_url));

        request.setMimeType("application/vnd.android.package-archive");
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "myApp.apk");
        downloadId = downloadManager.enqueue(request);
    }

    private boolean isSignedAsThisApp(File apkFile) {
        PackageManager packageManager = getPackageManager();
        PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the two signature arrays element by element, in order. A
            // missing signature array on either side yields false.
            return archiveInfo.signatures != null && Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
